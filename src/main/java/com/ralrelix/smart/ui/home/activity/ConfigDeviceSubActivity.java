/*
 * Pairs sub-devices through the gateway given by extra "device_id". There is no form or token
 * step: the endless animation and the activator both start in initData. On error the listener
 * stops the activator, toasts and finishes. On success it posts DeviceChangeEvent and opens the
 * room screen with the new device's id, name and icon. Cancel and onDestroy end the search.
 */
package com.ralrelix.smart.ui.home.activity;

import android.os.Bundle;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.util.ToastUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.greenrobot.eventbus.EventBus;

/**
 * ZigBee 子设备配网：通过 extra "device_id" 给出的网关搜索并添加子设备；成功后进入添加到房间
 */
public class ConfigDeviceSubActivity extends BaseActivity {
    private SVGAImageView siv_connecting;
    private ITuyaActivator mITuyaActivator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_device_wired_connect;
    }

    @Override
    protected void initView() {
        super.initView();
        siv_connecting = findViewById(R.id.siv_connecting);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra gives null, which is passed to setDevId as it is.
        String gwId = getIntent().getStringExtra("device_id");
        siv_connecting.setLoops(0);
        new SVGAParser(mContext).parse("config_device_connect.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                siv_connecting.setImageDrawable(new SVGADrawable(videoItem));
                siv_connecting.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
        // Assigned before start() below, so the listener can already call stop() through this
        // field.
        mITuyaActivator = TuyaHomeSdk.getActivatorInstance().newGwSubDevActivator(new TuyaGwSubDevActivatorBuilder()
                .setDevId(gwId)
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
                        // own post.
                        EventBus.getDefault().post(new Events.DeviceChangeEvent());
                        Bundle bundle = new Bundle();
                        bundle.putString("device_id", devResp.getDevId());
                        bundle.putString("device_name", devResp.getName());
                        bundle.putString("device_icon", devResp.getIconUrl());
                        startActivity(ConfigDeviceAddDeviceToRoomActivity.class, bundle);
                        // Finished so that leaving the room screen does not come back to this
                        // search screen.
                        finish();
                    }

                    @Override
                    public void onStep(String step, Object data) {
                    }
                }));
        mITuyaActivator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the activator on every exit, including Cancel while the gateway is still
        // searching.
        if (mITuyaActivator != null) {
            mITuyaActivator.onDestroy();
        }
    }
}
