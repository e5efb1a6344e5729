/*
 * Shows and controls a three-gang switch device through the Tuya SDK. initData reads the device id
 * from the intent extras, creates the ITuyaDevice, seeds the three boolean fields from cached data
 * points "1" to "3" and registers a listener. onDpUpdate later overwrites the same fields from
 * reported data points, and updateStatusView draws them. Clicks build a map from data point ids to
 * booleans and publish it, so the screen changes only when the device reports back, not when the
 * command is sent. The listener is unregistered in onDestroy, which relies on initData having
 * created mDevice.
 */
package com.ralrelix.smart.ui.device.walltouchswitch;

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

public class WallTouchSwitchDetailActivity extends BaseActivity {

    /**
     * Key for every SDK call on this screen; it stays null when the intent has no extras, and it
     * is passed on to the timing and edit screens.
     */
    private String device_id;
    private String device_name;
    private String device_icon;
    /**
     * Last known on state of gangs 1, 2 and 3, mirroring data points "1", "2" and "3"; false until
     * the cache or a report says otherwise, which hides the matching icon.
     */
    private Boolean switch_led_one = false;
    private Boolean switch_led_two = false;
    private Boolean switch_led_three = false;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_offline)
    RelativeLayout rl_offline;
    //开关1，开关2，开关3
    @BindView(R.id.iv_switch_one)
    ImageView iv_switch_one;
    @BindView(R.id.iv_switch_two)
    ImageView iv_switch_two;
    @BindView(R.id.iv_switch_three)
    ImageView iv_switch_three;

    /**
     * Created in initData and then used by the listener, by sendCommand and by onDestroy.
     */
    private ITuyaDevice mDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_walltouchswitch_detail;
    }


    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            device_id = extras.getString("device_id");
            device_name = extras.getString("device_name");
            device_icon = extras.getString("device_icon");
        }
        tv_title.setText(device_name);
        mDevice = TuyaHomeSdk.newDeviceInstance(device_id);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device_id);
        // A missing DeviceBean is treated like an online device, so the offline banner shows only
        // when the SDK reports the device as offline.
        if (deviceBean != null && !deviceBean.getIsOnline()) {
            rl_offline.setVisibility(View.VISIBLE);
        } else {
            rl_offline.setVisibility(View.GONE);
        }
        registerDevListener();
        // Each point is read only when the cache holds it, so an absent point keeps the default
        // false.
        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "1") != null) {
            switch_led_one = (Boolean) TuyaHomeSdk.getDataInstance().getDp(device_id, "1");
        }
        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "2") != null) {
            switch_led_two = (Boolean) TuyaHomeSdk.getDataInstance().getDp(device_id, "2");
        }
        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "3") != null) {
            switch_led_three = (Boolean) TuyaHomeSdk.getDataInstance().getDp(device_id, "3");
        }
        updateStatusView();
    }

    /**
     * INVISIBLE rather than GONE keeps each icon's space reserved, so the layout does not shift as
     * gangs turn on and off.
     */
    private void updateStatusView() {
        LogUtil.e("switch_led_one:" + switch_led_one);
        LogUtil.e("switch_led_two:" + switch_led_two);
        LogUtil.e("switch_led_three:" + switch_led_three);
        if (switch_led_one) {
            iv_switch_one.setVisibility(View.VISIBLE);
        } else {
            iv_switch_one.setVisibility(View.INVISIBLE);
        }
        if (switch_led_two) {
            iv_switch_two.setVisibility(View.VISIBLE);
        } else {
            iv_switch_two.setVisibility(View.INVISIBLE);
        }
        if (switch_led_three) {
            iv_switch_three.setVisibility(View.VISIBLE);
        } else {
            iv_switch_three.setVisibility(View.INVISIBLE);
        }
    }

    private void registerDevListener() {
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // A report may carry only some data points: {"2":true} changes switch_led_two
                // alone and leaves gangs 1 and 3 as they were before redrawing.
                JSONObject info = JSONObject.parseObject(dpStr);
                if (info.get("1") != null) {
                    switch_led_one = (Boolean) info.get("1");
                }
                if (info.get("2") != null) {
                    switch_led_two = (Boolean) info.get("2");
                }
                if (info.get("3") != null) {
                    switch_led_three = (Boolean) info.get("3");
                }
                updateStatusView();
            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }
        });
    }

    /**
     * A fresh bundle and map are made for each click, and only the branch that runs fills them.
     */
    @OnClick({R.id.ll_back, R.id.ll_edit, R.id.ll_switch_one, R.id.ll_switch_two, R.id.ll_switch_three, R.id.rl_all_on, R.id.rl_all_off, R.id.rl_timing})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        HashMap<String, Object> hashMap = new HashMap<>();
        switch (view.getId()) {
            case R.id.rl_timing:
                bundle.putString("device_id", device_id);
                startActivity(WallTouchSwitchTimingActivity.class, bundle);
                break;
            // Group commands send all three points in one publish, for example
            // {"1":false,"2":false,"3":false}.
            case R.id.rl_all_off:
                hashMap.put("1", false);
                hashMap.put("2", false);
                hashMap.put("3", false);
                sendCommand(hashMap);
                break;
            case R.id.rl_all_on:
                hashMap.put("1", true);
                hashMap.put("2", true);
                hashMap.put("3", true);
                sendCommand(hashMap);
                break;
            // Toggles are computed from the last reported state: if switch_led_three is true, the
            // map becomes {"3":false}. The field itself is not changed here, so a second tap
            // before the device reports back sends the same value again.
            case R.id.ll_switch_three:
                hashMap.put("3", !switch_led_three);
                sendCommand(hashMap);
                break;
            case R.id.ll_switch_two:
                hashMap.put("2", !switch_led_two);
                sendCommand(hashMap);
                break;
            case R.id.ll_switch_one:
                hashMap.put("1", !switch_led_one);
                sendCommand(hashMap);
                break;
            case R.id.ll_edit:
                bundle.putString("device_id", device_id);
                bundle.putString("device_name", device_name);
                bundle.putString("device_icon", device_icon);
                // The edit screen gets the name and icon as well as the id, while the timing
                // screen gets only the id.
                startActivity(DeviceGatewayDetailManagerActivity.class, bundle);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Serialises the map to a JSON object string for publishDps. Nothing is done on success,
     * because onDpUpdate delivers the resulting state; a failure shows the SDK's error text in a
     * toast.
     */
    private void sendCommand(HashMap<String, Object> hashMap) {
        mDevice.publishDps(JSONObject.toJSONString(hashMap), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(error);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops onDpUpdate from touching the fields and views of a destroyed screen.
        mDevice.unRegisterDevListener();
    }
}
