/*
 * Requests the Wi-Fi signal of the device whose id arrives as an intent extra, showing a loading
 * dialog while it waits. initData creates the ITuyaDevice and starts the request. A result is only
 * logged and an error is shown as a toast. onDestroy releases the device instance.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.os.Bundle;

import butterknife.BindView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeviceGatewayDetailCheckNetworkActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    private String device_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_gateway_detail_check_network;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, ResourceUtil.getString(R.string.check_device_network));
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            device_id = bundle.getString("device_id");
        }
        // mDevice has to be set here before requestWifiSignal uses it, and onDestroy depends on it
        // as well.
        mDevice = TuyaHomeSdk.newDeviceInstance(device_id);
        requestWifiSignal();
    }

    private void requestWifiSignal() {
        showLoadingDialog();
        mDevice.requestWifiSignal(new WifiSignalListener() {
            @Override
            public void onSignalValueFind(String signal) {
                // Both callbacks close the dialog, so it stays visible until the SDK answers one
                // way or the other.
                dismissLoadingDialog();
                LogUtil.e("signal:" + signal);
            }

            @Override
            public void onError(String code, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }
        });
    }

    private ITuyaDevice mDevice;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK device instance created in initData, after the base class has finished
        // its own teardown.
        mDevice.onDestroy();
    }
}
