/*
 * Confirms a QR code login for the current user. initView reads the country code and token that
 * ScanActivity put in the intent, hides the failure tip and wires the two buttons. Confirming
 * calls qrCodeAuth with the current home id from FamilyManager. On success the screen closes and a
 * "close_all" event is posted on the SDK event bus; on failure the tip becomes visible and the
 * error is logged.
 */
package com.ralrelix.smart.scan;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tuya.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.ButtonView;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class ScanExpireActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_login_tip)
    TextView tvLoginTip;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    ButtonView tvConfirm;

    @Override
    public void initView() {
        super.initView();
        initTitleBar(titleBar, getString(R.string.scan_code_login));
        String code = getIntent().getStringExtra(Constant.COUNTRY_REGION);
        String spToken = getIntent().getStringExtra(Constant.TOKEN);
        // INVISIBLE rather than GONE keeps the tip's space reserved in the layout until a failed
        // attempt makes it visible.
        tvLoginTip.setVisibility(View.INVISIBLE);
        tvConfirm.setOnClickListener(view -> {
            qrCodeAuth(code, FamilyManager.getInstance().getCurrentHomeId(), spToken);
        });
        tvCancel.setOnClickListener(view -> finish());
    }

    private void qrCodeAuth(String code, long currentHomeId, String spToken) {
        // The button animation runs while the request is pending; both callbacks stop it before
        // doing anything else.
        tvConfirm.startAnimation();
        TuyaHomeSdk.getUserInstance().QRcodeAuth(code, currentHomeId, spToken, new IBooleanCallback() {
            @Override
            public void onSuccess() {
                tvConfirm.stop();
                ToastUtil.showToast(getString(R.string.success));
                finish();
                TuyaSmartSdk.getEventBus().post(new ActivityCloseEventModel("close_all"));
            }

            @Override
            public void onError(String code, String error) {
                tvConfirm.stop();
                tvLoginTip.setVisibility(View.VISIBLE);
                LogUtil.e("code=="+code+"   error="+error);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_expire;
    }
}
