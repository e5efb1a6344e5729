/*
 * Shows one wall socket's on/off state and lets the user toggle it through the Tuya SDK. initData
 * reads the device extras, creates the device handle, sets the offline overlay, registers a DP
 * listener and seeds the switch flag from the SDK's cached data point "1" before drawing. The
 * switch_led flag is the only state behind the display. Clicks send the inverse of that flag as a
 * command, and the screen changes only when the device's report arrives through onDpUpdate.
 */
package com.ralrelix.smart.ui.device.wallsocket;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailManagerActivity;
import com.ralrelix.smart.util.ToastUtil;

import java.util.HashMap;

public class WallSocketDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_offline)
    RelativeLayout rl_offline;
    @BindView(R.id.iv_device_icon)
    ImageView iv_device_icon;
    @BindView(R.id.tv_device_status)
    TextView tv_device_status;
    @BindView(R.id.iv_switch)
    ImageView iv_switch;

    /**
     * Copied from the intent extras in initData. They stay null if the intent has no extras, and
     * are passed on unchanged to the edit screen.
     */
    private String device_id, device_name, device_icon;
    private ITuyaDevice mDevice;

    /**
     * Last known state of data point "1". It starts false, so the off images show until a cached
     * or reported value arrives.
     */
    private Boolean switch_led = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_wallsocket_detail;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            device_id = bundle.getString("device_id");
            device_name = bundle.getString("device_name");
            device_icon = bundle.getString("device_icon");
        }

        tv_title.setText(device_name);

        mDevice = TuyaHomeSdk.newDeviceInstance(device_id);

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device_id);
        // The overlay shows only when the SDK knows the device and reports it offline. An unknown
        // id, which gives a null bean, is treated like an online device.
        if (deviceBean != null && !deviceBean.getIsOnline()) {
            //设备不在线，显示离线界面。
            rl_offline.setVisibility(View.VISIBLE);
        } else {
            rl_offline.setVisibility(View.GONE);
        }

        //注册设备监听
        registerDevListener();

        // The default is replaced only when the cache holds a value, so a device with no cached DP
        // "1" is drawn as off.
        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "1") != null){
            switch_led = (Boolean) TuyaHomeSdk.getDataInstance().getDp(device_id, "1");
        }

        //更新状态界面
        updateStatusView();
    }

    /**
     * Reads only switch_led, so callers must update the flag before calling this.
     */
    private void updateStatusView() {
        if (switch_led) {
            iv_device_icon.setImageResource(R.mipmap.wall_socket_on);
            iv_switch.setImageResource(R.mipmap.wall_socket_switch_on);
            tv_device_status.setText("墙壁插座已开启");
        } else {
            iv_device_icon.setImageResource(R.mipmap.wall_socket_off);
            iv_switch.setImageResource(R.mipmap.wall_socket_switch_off);
            tv_device_status.setText("墙壁插座已关闭");
        }
    }

    private void registerDevListener() {
        //注册设备监听事件
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                //设备DP 数据更新
                JSONObject object = JSONObject.parseObject(dpStr);
                // A report may carry only some data points. For example, {"1":true} turns the
                // images on, while a report without "1" just redraws the current state.
                if (object.get("1") != null){
                    switch_led = (Boolean) object.get("1");
                }
                //更新状态界面
                updateStatusView();
            }

            @Override
            public void onRemoved(String devId) {
                //设备移除成功
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                //设备状态改变
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                //设备网络状态改变
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                //设备信息更新
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.ll_edit, R.id.iv_switch})
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();

        } else if (id == R.id.ll_edit) {
            Bundle bundle = new Bundle();
            bundle.putString("device_id", device_id);
            bundle.putString("device_name", device_name);
            bundle.putString("device_icon", device_icon);
            startActivity(DeviceGatewayDetailManagerActivity.class, bundle);

        } else if (id == R.id.iv_switch) {
            // The command flips the current flag: with switch_led false the payload is {"1":true}.
            // The flag itself is not changed here; it follows the device's report in onDpUpdate.
            HashMap<String, Object> dpsMap = new HashMap<>();
            dpsMap.put("1", !switch_led);
            sendCommand(dpsMap);
        }
    }

    /**
     * Serialises the map to a JSON object string and publishes it. On failure the SDK's error text
     * is shown as a toast; on success nothing is done, because the listener reflects the new
     * state.
     */
    private void sendCommand(HashMap<String, Object> dpsMap) {
        // 发送命令到设备
        mDevice.publishDps(JSONObject.toJSONString(dpsMap), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                //下发DP失败
                ToastUtil.showToast(error);
            }

            @Override
            public void onSuccess() {
                //下发DP成功
            }
        });
    }

    /**
     * Unregisters the listener on the same mDevice handle that initData created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 页面不再使用时，请取消监听
        mDevice.unRegisterDevListener();
    }

}
