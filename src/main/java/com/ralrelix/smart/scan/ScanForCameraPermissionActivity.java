/*
 * Stands between the scan route and ScanActivity and shows a permission tip until the camera may
 * be used. onCreate shows the capture layout. If the camera permission is already granted, it
 * forwards straight to ScanActivity and finishes; otherwise it asks for the permission. The answer
 * comes back to onRequestPermissionsResult, which forwards on a grant or shows the tip on a
 * denial. The tip's button opens this app's system settings page and leaves the screen.
 */
package com.ralrelix.smart.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.scan.utils.CheckPermissionUtils;
import com.tuya.smart.utils.CommonUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.ralrelix.smart.R;

public class ScanForCameraPermissionActivity extends BaseActivity {

    private static final String TAG = "ScanForCameraPermissionActivity";
    private View mVPermissionTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);
        mVPermissionTip = findViewById(R.id.rl_permission_tip);
        // The permission text is a format string filled with the app name followed by a space.
        String camera3 = CommonUtil.formatString(getString(R.string.camera_permissions_access), getString(R.string.app_name) + " ");
        ((TextView) findViewById(R.id.tv_camera_permission_3)).setText(camera3);
        findViewById(R.id.bt_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                startActivity(intent);
                // The settings page is started first, then this screen is left as on a back press.
                ScanForCameraPermissionActivity.this.onBackPressed();
            }
        });
        View ivMenuLeft = findViewById(R.id.iv_menu_left_1);
        if (ivMenuLeft != null) {
            // The left menu icon is hidden when the layout has one; its close listener only takes
            // effect if something shows the icon again.
            ivMenuLeft.setVisibility(View.GONE);
            ivMenuLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // isHasPermission keeps the tip from being shown after gotoScanActivity, since onCreate
        // goes on running after finish().
        boolean isHasPermission = false;
        boolean shouldShowRequestPermissionRationale = false;

        if (CheckPermissionUtils.checkSinglePermission(Manifest.permission.CAMERA, this)) {
            gotoScanActivity();
            isHasPermission = true;
        } else {
            shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            // The system is asked with code 13 and the answer arrives in
            // onRequestPermissionsResult; when a rationale is due, the permission tip shows too.
            CheckPermissionUtils.requestPermission(this, Manifest.permission.CAMERA, 13);
            // Example: on a first request shouldShowRequestPermissionRationale is false, so
            // onCreate returns here and the tip appears only if the user then denies.
            if (!shouldShowRequestPermissionRationale) {
                return;
            }
        }

        if (!isHasPermission) {
            mVPermissionTip.setVisibility(View.VISIBLE);
        }
    }

    private void gotoScanActivity() {
        Intent intent = new Intent(this, ScanActivity.class);
        // The extra_source_from value this screen received is passed on unchanged, or as null when
        // absent.
        intent.putExtra("extra_source_from", getIntent().getStringExtra("extra_source_from"));
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 13) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                L.d(TAG, "EXTERNAL_CAMERA_REQ_CODE");
                gotoScanActivity();
                // Passing 0 for both animations makes the switch to the scan screen happen without
                // a transition.
                ScanForCameraPermissionActivity.this.overridePendingTransition(0, 0);

            } else {
                if (null != mVPermissionTip) {
                    mVPermissionTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
