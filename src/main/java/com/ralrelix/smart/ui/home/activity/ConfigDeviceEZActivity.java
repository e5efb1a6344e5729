/*
 * Flow: next() checks the SSID, swaps the form for the connecting view, asks for a pairing token
 * for the current home, then startActivator runs the EZ activator. Any token or pairing error
 * toasts and finishes. Success stops the activator, posts DeviceChangeEvent and opens the room
 * screen with the device's id, name and icon. onDestroy frees the activator if one was built.
 */
package com.ralrelix.smart.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.util.ToastUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import org.greenrobot.eventbus.EventBus;

/**
 * Wi-Fi 设备 EZ 配网：输入设备要连接的 Wi-Fi，取当前家庭的配网 token 后运行 EZ 激活器；成功后进入添加到房间
 */
public class ConfigDeviceEZActivity extends BaseActivity {
    private EditText et_ssid;
    private EditText et_password;
    private SVGAImageView siv_connecting;
    /**
     * Null until the token arrives; both the listener and onDestroy go through it.
     */
    private ITuyaActivator mITuyaActivator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_device_ez;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(findViewById(R.id.title_bar), getString(R.string.label_add_device));
        et_ssid = findViewById(R.id.et_ssid);
        et_password = findViewById(R.id.et_password);
        siv_connecting = findViewById(R.id.siv_connecting);
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
    }

    private void next() {
        String ssid = et_ssid.getText().toString().trim();
        // Only the SSID is required; an empty password is passed on as an empty string.
        if (ssid.isEmpty()) {
            ToastUtil.showToast(getString(R.string.please_input_wifi_name));
            return;
        }
        hideKeyboard();
        // The form is hidden before the token request, and nothing shows it again: every failure
        // finishes the activity.
        findViewById(R.id.ll_wifi).setVisibility(View.GONE);
        findViewById(R.id.ll_connecting).setVisibility(View.VISIBLE);
        startAnimation();
        showLoadingDialog();
        // With no current home, FamilyManager gives id -1, and the token request goes out with
        // that id.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance().getCurrentHomeId(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                dismissLoadingDialog();
                // The password is read when the token arrives, not when Next was tapped.
                startActivator(token, ssid, et_password.getText().toString());
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorCode + ":" + errorMsg);
                finish();
            }
        });
    }

    private void startAnimation() {
        // A loop count of 0 repeats the animation until stopAnimation is called.
        siv_connecting.setLoops(0);
        new SVGAParser(mContext).parse("config_device_connect.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                siv_connecting.setImageDrawable(new SVGADrawable(videoItem));
                siv_connecting.startAnimation();
            }

            // If parsing fails the view stays blank, and pairing goes on regardless.
            @Override
            public void onError() {
            }
        });
    }

    private void startActivator(String token, String ssid, String password) {
        // EZ mode, given the network the device should join and the token of the current home.
        mITuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                .setContext(mContext)
                .setSsid(ssid)
                .setPassword(password)
                .setToken(token)
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(100)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                        // The search is stopped before finishing; onDestroy then releases the
                        // activator.
                        mITuyaActivator.stop();
                        finish();
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        siv_connecting.stopAnimation();
                        mITuyaActivator.stop();
                        // Posted here because backing out of the room screen skips that screen's
                        // own post, and the device is in the home either way.
                        EventBus.getDefault().post(new Events.DeviceChangeEvent());
                        Bundle bundle = new Bundle();
                        bundle.putString("device_id", devResp.getDevId());
                        bundle.putString("device_name", devResp.getName());
                        bundle.putString("device_icon", devResp.getIconUrl());
                        startActivity(ConfigDeviceAddDeviceToRoomActivity.class, bundle);
                        // Finished so that leaving the room screen does not come back to this
                        // pairing screen.
                        finish();
                    }

                    @Override
                    public void onStep(String step, Object data) {
                    }
                }));
        // Started only after the field is assigned, since the listener calls stop() through it.
        mITuyaActivator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the activator on any exit, including Cancel while the search is still running.
        if (mITuyaActivator != null) {
            mITuyaActivator.onDestroy();
        }
    }
}
