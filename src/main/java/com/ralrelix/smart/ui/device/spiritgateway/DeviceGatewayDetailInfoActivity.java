/*
 * Shows one device's id, IP address and time zone, read from the SDK data instance using the id
 * passed as an extra. It also lets the user copy the id to the clipboard. The fields are filled
 * once in initData and are not refreshed while the screen is open.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

public class DeviceGatewayDetailInfoActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_virtual_id)
    TextView tv_virtual_id;
    @BindView(R.id.tv_ip)
    TextView tv_ip;
    @BindView(R.id.tv_time_zone)
    TextView tv_time_zone;

    private String device_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_gateway_detail_info;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, ResourceUtil.getString(R.string.device_info));
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            device_id = bundle.getString("device_id");
        }
        // The device bean is read synchronously with no callback, so the values shown are what the
        // SDK holds when the screen opens.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device_id);
        tv_virtual_id.setText(deviceBean.getDevId());
        tv_ip.setText(deviceBean.getIp());
        tv_time_zone.setText(deviceBean.getTimezoneId());
    }

    @OnClick({R.id.tv_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy: {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is read back from tv_virtual_id and trimmed, so it is the id
                // exactly as displayed; the clip has a null label.
                ClipData clipData = ClipData.newPlainText(null, tv_virtual_id.getText().toString().trim());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.showToast("复制成功");
                break;
            }
        }
    }
}
