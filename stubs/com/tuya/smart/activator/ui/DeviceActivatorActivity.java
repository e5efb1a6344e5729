// Stands in for the vendor's SDK device activator bundle: the pairing screen. It pairs (Wi-Fi EZ) the
// device the core cloud finds in pairing mode into the given home and reports it to the listener.
package com.tuya.smart.activator.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener;
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.Collections;

public class DeviceActivatorActivity extends BaseActivity {
    public static final String EXTRA_HOME_ID = "homeId";
    private LinearLayout page;
    private TextView status;
    private ITuyaActivator activator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = setPage("Add device");
        status = addText(page, "");
        addButton(page, "Search again", v -> search());
        addButton(page, "Scan QR code", v -> UrlRouter.execute(new UrlBuilder(this, "scan")));
        addButton(page, "Done", v -> finish());
        search();
    }

    @Override
    protected boolean closesOnBundleEvents() {
        return true;
    }

    private void search() {
        status.setText("Searching for devices in pairing mode…");
        long homeId = getIntent().getLongExtra(EXTRA_HOME_ID, 0);
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                if (activator != null) activator.onDestroy();
                activator = TuyaHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                        .setToken(token).setTimeOut(100).setContext(DeviceActivatorActivity.this).setListener(pairing));
                activator.start();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                status.setText(errorMsg);
            }
        });
    }

    private final ITuyaSmartActivatorListener pairing = new ITuyaSmartActivatorListener() {
        @Override
        public void onError(String errorCode, String errorMsg) {
            status.setText(errorMsg);
        }

        @Override
        public void onActiveSuccess(DeviceBean dev) {
            activator.stop();
            status.setText("Added " + dev.getName());
            ITuyaDeviceActiveListener listener = TuyaDeviceActivatorManager.getListener();
            if (listener != null) listener.onDevicesAdd(Collections.singletonList(dev.getDevId()));
            addButton(page, "Open " + dev.getName(), v -> {
                ITuyaDeviceActiveListener current = TuyaDeviceActivatorManager.getListener();
                if (current != null) current.onOpenDevicePanel(dev.getDevId());
                finish();
            });
        }

        @Override
        public void onStep(String step, Object data) {
        }
    };

    @Override
    protected void onDestroy() {
        if (activator != null) activator.onDestroy();
        ITuyaDeviceActiveListener listener = TuyaDeviceActivatorManager.getListener();
        if (listener != null) listener.onExitConfigBiz();
        super.onDestroy();
    }
}
