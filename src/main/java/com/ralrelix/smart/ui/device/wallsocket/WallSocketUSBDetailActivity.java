/*
 * Shows and toggles the two switches of a wall socket with a USB output through the Tuya SDK,
 * tracking data points "1" and "2" separately. initData reads the device extras, creates the
 * device handle, sets the offline overlay, registers the DP listener and seeds both flags from the
 * SDK cache. updateStatusView then draws both switch images from those flags. Each switch click
 * publishes the inverse of its own flag, and the flags change only when the device reports back
 * through onDpUpdate. The timing row opens WallSocketTimingActivity with the device id, and
 * onDestroy unregisters the listener.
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
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ToastUtil;

import java.util.HashMap;

public class WallSocketUSBDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_offline)
    RelativeLayout rl_offline;
    @BindView(R.id.iv_switch_one)
    ImageView iv_switch_one;
    @BindView(R.id.iv_switch_two)
    ImageView iv_switch_two;

    /**
     * These stay null when the intent has no extras, and are passed unchanged to the edit screen.
     */
    private String device_id, device_name, device_icon;
    private ITuyaDevice mDevice;

    /**
     * One flag per data point. Both start false, so the off image shows until the cache or a
     * report supplies a value.
     */
    private Boolean switch_led_one = false;
    private Boolean switch_led_two = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_wallsocketusb_detail;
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
        // The overlay shows only for a known device that is reported offline; a null bean leaves
        // it hidden.
        if (deviceBean != null && !deviceBean.getIsOnline()) {
            //设备不在线，显示离线界面。
            rl_offline.setVisibility(View.VISIBLE);
        } else {
            rl_offline.setVisibility(View.GONE);
        }

        //注册设备监听
        registerDevListener();

        // Each cached value replaces its default only if present, so a missing DP "2" leaves the
        // second switch drawn as off.
        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "1") != null){
            switch_led_one = (Boolean) TuyaHomeSdk.getDataInstance().getDp(device_id, "1");
        }
        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "2") != null){
            switch_led_two = (Boolean) TuyaHomeSdk.getDataInstance().getDp(device_id, "2");
        }

        //更新状态界面
        updateStatusView();
    }

    /**
     * Logs both flags and the id on each redraw, then sets each switch image from its own flag.
     * This screen has no status text or icon to update.
     */
    private void updateStatusView() {

       LogUtil.e("switch_led_one:" + switch_led_one);
       LogUtil.e("switch_led_two:" + switch_led_two);
       LogUtil.e("device_id:" + device_id);

        if (switch_led_one) {
            iv_switch_one.setImageResource(R.mipmap.wall_socket_switch_on);
        } else {
            iv_switch_one.setImageResource(R.mipmap.wall_socket_switch_off);
        }

        if (switch_led_two) {
            iv_switch_two.setImageResource(R.mipmap.wall_socket_switch_on);
        } else {
            iv_switch_two.setImageResource(R.mipmap.wall_socket_switch_off);
        }

    }

    private void registerDevListener() {
        //注册设备监听事件
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                //设备DP 数据更新
                JSONObject object = JSONObject.parseObject(dpStr);
                // Keys are checked independently because a report may carry one or both. For
                // example, {"2":false} sets only the second flag and leaves the first as it was,
                // after which both images are redrawn.
                if (object.get("1") != null){
                    switch_led_one = (Boolean) object.get("1");
                }
                if (object.get("2") != null){
                    switch_led_two = (Boolean) object.get("2");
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

    @OnClick({R.id.ll_back, R.id.ll_edit, R.id.iv_switch_one, R.id.iv_switch_two, R.id.rl_timing, R.id.rl_electricity})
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

        } else if (id == R.id.iv_switch_one) {
            HashMap<String, Object> dpsMap = new HashMap<>();
            // Sends only the one data point being flipped, e.g. {"1":true} when the first switch
            // is off, so the other switch is not touched. The flag waits for the device's report.
            dpsMap.put("1", !switch_led_one);
            sendCommand(dpsMap);

        } else if (id == R.id.iv_switch_two) {
            HashMap<String, Object> dpsMap = new HashMap<>();
            dpsMap.put("2", !switch_led_two);
            sendCommand(dpsMap);

        } else if (id == R.id.rl_timing) {
            // Only the id is passed; the timing screen supplies its own data point numbers for
            // each row.
            Bundle bundle = new Bundle();
            bundle.putString("device_id", device_id);
            startActivity(WallSocketTimingActivity.class, bundle);
        }
    }

    /**
     * Publishes the map as a JSON object string. On failure the SDK's error message is shown as a
     * toast; on success nothing is done, because the listener reflects the new state.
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
     * Releases the listener that initData registered on mDevice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 页面不再使用时，请取消监听
        mDevice.unRegisterDevListener();
    }

}
