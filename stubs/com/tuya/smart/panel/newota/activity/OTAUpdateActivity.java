// Stands in for the vendor's SDK device panel bundle: the firmware-update screen. gotoOTAActivity
// opens the app's subclass of it when the app's manifest declares one (else this screen).
package com.tuya.smart.panel.newota.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.panel.newota.presenter.OTANormalPresenter;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

public class OTAUpdateActivity extends BaseActivity implements IOtaUpdateView {
    public static final String EXTRA_DEV_ID = "devId";
    public static final String EXTRA_MESH_ID = "meshId";
    protected String devId;
    protected OTANormalPresenter otaNormalPresenter;
    private TextView info;
    private TextView status;
    private Button upgrade;
    private CheckBox autoUpgrade;

    /** autoFetch: update info is fetched on opening whatever it says. */
    public static void gotoOTAActivity(Activity activity, String devId, boolean autoFetch) {
        activity.startActivity(new Intent(activity, screen(activity)).putExtra(EXTRA_DEV_ID, devId));
    }

    private static Class<?> screen(Activity activity) {
        try {
            ActivityInfo[] infos = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : infos == null ? new ActivityInfo[0] : infos) {
                try {
                    Class<?> clazz = Class.forName(info.name);
                    if (OTAUpdateActivity.class.isAssignableFrom(clazz) && clazz != OTAUpdateActivity.class
                            && clazz != MeshOtaUpdateActivity.class) return clazz;
                } catch (ClassNotFoundException ignored) {
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return OTAUpdateActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = setPage("Firmware update");
        info = addText(page, "Checking…");
        upgrade = addButton(page, "Upgrade", v -> {
            upgrade.setEnabled(false);
            otaNormalPresenter.startUpgrade();
        });
        upgrade.setEnabled(false);
        autoUpgrade = new CheckBox(this);
        autoUpgrade.setText("Upgrade automatically at night");
        page.addView(autoUpgrade);
        status = addText(page, "");
        initPresenter();
        autoUpgrade.setOnCheckedChangeListener((v, on) -> {
            if (otaNormalPresenter != null) otaNormalPresenter.setAutoUpgrade(on);
        });
    }

    protected void initPresenter() {
        devId = getIntent().getStringExtra(EXTRA_DEV_ID);
        if (devId != null) otaNormalPresenter = getOtaNormalPresenter();
    }

    public OTANormalPresenter getOtaNormalPresenter() {
        return new OTANormalPresenter(this, devId, this);
    }

    @Override
    public void showOtaInfo(String versionText, boolean needUpgrade) {
        info.setText(versionText);
        upgrade.setEnabled(needUpgrade);
    }

    @Override
    public void showAutoUpgrade(boolean on) {
        autoUpgrade.setChecked(on);
    }

    @Override
    public void showProgress(int percent) {
        status.setText("Upgrading… " + percent + "%");
    }

    @Override
    public void showResult(String message) {
        status.setText(message);
    }

    @Override
    protected void onDestroy() {
        if (otaNormalPresenter != null) otaNormalPresenter.onDestroy();
        super.onDestroy();
    }
}
