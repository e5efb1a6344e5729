/*
 * Pairs a wired gateway device with the current home and shows progress while it runs. initData
 * requests a pairing token for the home selected in FamilyManager. If the token arrives while the
 * screen is still open, initGwActivator starts the connect animation and a gateway activator built
 * from that token. The activator's listener closes the screen in both outcomes: on success it
 * first hands the new device's id, name and icon to ConfigDeviceAddDeviceToRoomActivity, on error
 * it first shows the message. mITuyaActivator is shared between that listener, which stops it, and
 * onDestroy, which passes destruction on to it.
 */
package com.ralrelix.smart.ui.home.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.util.ToastUtil;

public class ConfigDeviceWiredConnectActivity extends BaseActivity {

    @BindView(R.id.siv_connecting)
    SVGAImageView siv_connecting;

    /**
     * Set only once a token has arrived; the listener uses it to stop pairing and onDestroy passes
     * destruction to it.
     */
    private ITuyaActivator mITuyaActivator;

    /**
     * 有线连接
     * @return         布局资源id，使用xml布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_device_wired_connect;
    }

    /**
     * 页面和控件初始化
     */
    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * 配网动画
     */
    private void initConnectAnimation() {
        //连接中动画
        SVGAParser parser = new SVGAParser(mContext);
        // The loop count is set before the asynchronous parse, so it is already in place when
        // onComplete starts playback.
        siv_connecting.setLoops(0);
        // Loads the named SVGA asset asynchronously; the drawable is attached and played only in
        // onComplete.
        parser.parse("config_device_connect.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                siv_connecting.setImageDrawable(new SVGADrawable(videoItem));
                siv_connecting.startAnimation();
            }

            @Override
            public void onError() {
                // A failed animation only shows a toast, and pairing carries on without it.
                ToastUtil.showToast("加载动画失败");
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        super.initData();
        // Pairing begins as soon as the screen loads, and fetching the token is its first step.
        getActivatorToken();
    }

    /**
     * 点击事件
     * @param view    控件对象
     */
    @OnClick(R.id.tv_cancel)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Closing the screen leads to onDestroy, which passes destruction to any activator
                // already created.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取配网Token
     */
    private void getActivatorToken() {
        // The dialog is dismissed in whichever token callback runs.
        showLoadingDialog();
        // The token is requested for the home currently selected in FamilyManager.
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                dismissLoadingDialog();
                // A screen the user already cancelled starts no pairing.
                if (!isFinishing()) {
                    initGwActivator(token);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissLoadingDialog();
                // After a token failure the screen stays open with no animation and no activator
                // until the user cancels.
                ToastUtil.showToast(errorCode + ":" + errorMsg);
            }
        });
    }

    /**
     * 创建Gw类设备的激活器 (配网)
     */
    private void initGwActivator(String token) {
        //连接中动画
        initConnectAnimation();
        // The builder combines the token from the request, a timeout of 100, the context and the
        // listener that decides how the screen ends.
        ITuyaActivator tuyaDeviceActivator = TuyaHomeSdk.getActivatorInstance().
                newGwActivator(new TuyaGwActivatorBuilder()
                        .setToken(token)
                        .setTimeOut(100)
                        .setContext(mContext)
                        .setListener(new ITuyaSmartActivatorListener() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                // On error the message is shown, pairing is stopped and the screen
                                // closes without opening the next step.
                                ToastUtil.showToast(errorMsg);
                                if (mITuyaActivator != null) {
                                    mITuyaActivator.stop();
                                }
                                finish();
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean devResp) {
                                // The animation loops until it is stopped here, before the next
                                // screen opens.
                                siv_connecting.stopAnimation();
                                if (mITuyaActivator != null) {
                                    mITuyaActivator.stop();
                                }
                                Bundle bundle = new Bundle();
                                // The new device's id, name and icon travel to the next screen
                                // under these three keys.
                                bundle.putString("device_id", devResp.getDevId());
                                bundle.putString("device_name", devResp.getName());
                                bundle.putString("device_icon", devResp.getIconUrl());
                                ConfigDeviceWiredConnectActivity.this.startActivity(ConfigDeviceAddDeviceToRoomActivity.class, bundle);
                                // Finishing after startActivity takes this pairing screen out of
                                // the back stack.
                                finish();
                            }

                            // Intermediate steps are ignored, so the screen reacts only to final
                            // success or error.
                            @Override
                            public void onStep(String step, Object data) {
                            }
                        }));
        // The activator is stored before start(), so the listener's stop() calls and onDestroy can
        // reach it.
        mITuyaActivator = tuyaDeviceActivator;
        tuyaDeviceActivator.start();
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mITuyaActivator != null) {
            // Null here if the token request failed, never returned or returned after cancel.
            mITuyaActivator.onDestroy();
        }
    }
}
