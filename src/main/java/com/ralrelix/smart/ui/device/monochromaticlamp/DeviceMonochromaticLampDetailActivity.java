/*
 * Shows one lamp's state and sends it commands through the Tuya device API. initData reads the id,
 * name and icon from the intent extras, creates the device handle, registers the update listener
 * and seeds the switch, brightness and countdown fields from cached data points "1", "3" and "7",
 * then calls updateStatusView. Taps and seek-bar releases only publish commands through
 * sendCommand. The fields and views change only when onDpUpdate reports new values, so the screen
 * follows the device rather than the tap. The listener is unregistered in onDestroy, so mDevice
 * must exist by then.
 */
package com.ralrelix.smart.ui.device.monochromaticlamp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailManagerActivity;
import com.ralrelix.smart.util.DateUtil;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.seekbar.VerticalSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单色灯详情页面
 */
public class DeviceMonochromaticLampDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_offline)
    RelativeLayout rl_offline;
    @BindView(R.id.sb_brightness)
    VerticalSeekBar sb_brightness;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.iv_lamp_switch)
    ImageView iv_lamp_switch;

    private String device_name, device_icon, device_id;
    private ITuyaDevice mDevice;
    /**
     * Cached state of data point "1". It is assigned only when the reported value is non-null,
     * because updateStatusView unboxes it.
     */
    private Boolean switch_led = false;
    /**
     * Last known values of data points "3" (brightness, ten times the seek-bar step) and "7"
     * (countdown in seconds, 0 meaning none).
     */
    private int bright_value = 0, countdown = 0;
    /**
     * The countdown dialog's switch state lives on the activity, so the choice carries over
     * between dialog openings. It starts as on.
     */
    private boolean isOpenCountdown = true;

    @Override
    protected void initView() {
        super.initView();

        sb_brightness.setOnFinishChangeListener(new VerticalSeekBar.OnFinishChangeListener() {
            @Override
            public void onFinishChange(int progress) {
                HashMap<String, Object> map = new HashMap<>();
                // The bar works in steps of ten: progress 5 is sent as 50 on key "3", and
                // updateStatusView divides by ten to map it back.
                map.put("3", progress * 10);
                sendCommand(map);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            device_id = bundle.getString("device_id");
            device_name = bundle.getString("device_name");
            device_icon = bundle.getString("device_icon");
        }
        tv_title.setText(device_name);
        // This handle is used for both publishing and listening. It must be created before
        // registerDevListener, which dereferences it.
        mDevice = TuyaHomeSdk.newDeviceInstance(device_id);

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device_id);
        // A device missing from the cache counts as online, so the offline banner shows only for a
        // known device that is reported offline.
        if (deviceBean != null && !deviceBean.getIsOnline()) {
            rl_offline.setVisibility(View.VISIBLE);
        } else {
            rl_offline.setVisibility(View.GONE);
        }

        // The listener is set up before the cached values are read. Both paths write the same
        // fields and end in updateStatusView.
        registerDevListener();
        // Each cached data point is applied only if present, so a missing one keeps the field's
        // default (off, 0, no countdown).
        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "1") != null) {
            switch_led = (Boolean) (TuyaHomeSdk.getDataInstance().getDp(device_id, "1"));
        }

        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "3") != null) {
            bright_value = (int) (TuyaHomeSdk.getDataInstance().getDp(device_id, "3"));
        }

        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "7") != null) {
            countdown = (int) (TuyaHomeSdk.getDataInstance().getDp(device_id, "7"));
        }

        updateStatusView();
    }

    /**
     * Redraws from the fields only. The lamp image follows the switch, the seek bar shows
     * brightness divided by ten (50 gives 5), and the countdown label shows the formatted
     * remaining time, or the plain label when the countdown is 0.
     */
    private void updateStatusView() {
        if (switch_led) {
            iv_lamp_switch.setImageResource(R.mipmap.lamp_on);
        } else {
            iv_lamp_switch.setImageResource(R.mipmap.lamp_off);
        }

        sb_brightness.setProgress(bright_value / 10);

        if (countdown == 0) {
            tv_countdown.setText("倒计时");
        } else {
            tv_countdown.setText(DateUtil.secToTime(countdown) + "后关闭");
        }
    }

    private void registerDevListener() {
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // A key absent from the payload leaves its field unchanged. The casts expect the
                // parsed values to be Boolean and Integer.
                JSONObject dpData = JSONObject.parseObject(dpStr);
                if (dpData.get("1") != null) {
                    switch_led = (Boolean) (dpData.get("1"));
                }

                if (dpData.get("3") != null) {
                    bright_value = (int) (dpData.get("3"));
                }

                if (dpData.get("7") != null) {
                    countdown = (int) (dpData.get("7"));
                }

                updateStatusView();
            }

            // Removal, online and network changes are ignored here. The offline banner is set once
            // in initData and not updated afterwards.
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

    @OnClick({R.id.ll_back, R.id.ll_edit, R.id.iv_lamp_switch, R.id.tv_timing, R.id.tv_countdown})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                // Forwards the same id, name and icon extras this screen received to the gateway
                // manager screen.
                Bundle editBundle = new Bundle();
                editBundle.putString("device_id", device_id);
                editBundle.putString("device_name", device_name);
                editBundle.putString("device_icon", device_icon);
                startActivity(DeviceGatewayDetailManagerActivity.class, editBundle);
                break;
            case R.id.iv_lamp_switch:
                // Sends the opposite of the last reported state. The image flips only once the
                // device reports the new value through onDpUpdate.
                HashMap<String, Object> map = new HashMap<>();
                map.put("1", !switch_led);
                sendCommand(map);
                break;
            case R.id.tv_timing:
                // The timer screen is told which data point its timers act on ("1", the switch)
                // and the label to show for it.
                Bundle timingBundle = new Bundle();
                timingBundle.putString("device_id", device_id);
                timingBundle.putString("device_dp", "1");
                timingBundle.putString("device_dp_name", "开关");
                startActivity(DeviceTimingActivity.class, timingBundle);

                break;
            case R.id.tv_countdown:
                showCountDownDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a bottom dialog with hour (00–23) and minute (00–59) wheels and an on/off switch.
     * Confirm sends the chosen span in seconds on key "7", or sends 0 when the switch is off.
     */
    private void showCountDownDialog() {
        CommonDialog.newInstance().setLayoutId(R.layout.dialog_device_countdowm)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        ImageView iv_notice = holder.getView(R.id.iv_notice);
                        // The switch shows the kept choice, which confirm acts on.
                        iv_notice.setImageResource(isOpenCountdown ? R.mipmap.switch_on : R.mipmap.switch_off);
                        WheelView wv_hour = holder.getView(R.id.wv_hour);
                        WheelView wv_minute = holder.getView(R.id.wv_minute);
                        wv_hour.setCyclic(false);
                        wv_minute.setCyclic(false);
                        wv_hour.setGravity(Gravity.CENTER);
                        wv_minute.setGravity(Gravity.CENTER);

                        List<String> mOptionsItemHours = new ArrayList<>();
                        List<String> mOptionsItemMinutes = new ArrayList<>();
                        for (int i = 0; i < 24; i++) {
                            mOptionsItemHours.add(String.format("%02d", i));
                        }
                        for (int i = 0; i < 60; i++) {
                            mOptionsItemMinutes.add(String.format("%02d", i));
                        }
                        wv_hour.setAdapter(new ArrayWheelAdapter(mOptionsItemHours));
                        wv_minute.setAdapter(new ArrayWheelAdapter(mOptionsItemMinutes));

                        holder.setOnClickListener(R.id.iv_notice, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles the activity field itself, so the next dialog opens in
                                // this state.
                                isOpenCountdown = !isOpenCountdown;
                                if (isOpenCountdown) {
                                    iv_notice.setImageResource(R.mipmap.switch_on);
                                } else {
                                    iv_notice.setImageResource(R.mipmap.switch_off);
                                }
                            }
                        });

                        holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed before sending. The label refreshes only
                                // when the device reports key "7".
                                dialog.dismiss();
                                if (isOpenCountdown) {
                                    String hour = mOptionsItemHours.get(wv_hour.getCurrentItem());
                                    String minute = mOptionsItemMinutes.get(wv_minute.getCurrentItem());
                                    Integer hourInt = Integer.valueOf(hour);
                                    Integer minuteInt = Integer.valueOf(minute);
                                    // Seconds are computed from the wheels: 1 h 30 min gives 3600
                                    // + 1800 = 5400. Choosing 00:00 sends 0, the same as switching
                                    // off.
                                    int countdown = hourInt * 60 * 60 + minuteInt * 60;
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("7", countdown);
                                    sendCommand(map);

                                } else {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("7", 0);
                                    sendCommand(map);
                                }
                            }
                        });
                    }
                })
                .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()))
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    private void sendCommand(HashMap<String, Object> map) {
        // Serializes the map to JSON such as {"1":true}. Errors show the SDK message as a toast.
        // Success does nothing here, because state updates arrive through the listener.
        mDevice.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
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
    protected int getLayoutId() {
        return R.layout.activity_device_monochromaticlamp_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerDevListener in initData, so a closed screen gets no further updates.
        mDevice.unRegisterDevListener();
    }
}
