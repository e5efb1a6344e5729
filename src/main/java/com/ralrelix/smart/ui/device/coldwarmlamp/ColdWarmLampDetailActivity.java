/*
 * Shows and controls one lamp device through the Tuya SDK. initData reads the device id, name and
 * icon from the intent extras and creates the device handle. It shows the offline banner when the
 * cached device bean reports offline, then loads the cached dps 1, 3, 4 and 7 into fields and
 * renders them. onDpUpdate later overwrites the same fields from device reports. User actions
 * never change those fields directly: each one publishes a dp command through sendCommand, and the
 * screen changes only when the device reports back.
 */
package com.ralrelix.smart.ui.device.coldwarmlamp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.ralrelix.smart.ui.device.monochromaticlamp.DeviceTimingActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailManagerActivity;
import com.ralrelix.smart.util.DateUtil;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.seekbar.ArcSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ColdWarmLampDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_offline)
    RelativeLayout rl_offline;
    @BindView(R.id.ll_off_view)
    LinearLayout ll_off_view;
    @BindView(R.id.ll_on_view)
    LinearLayout ll_on_view;
    @BindView(R.id.arc_sb_temp)
    ArcSeekBar arc_sb_temp;
    @BindView(R.id.iv_bg_temp)
    ImageView iv_bg_temp;
    @BindView(R.id.sb_bright)
    SeekBar sb_bright;
    @BindView(R.id.tv_bright)
    TextView tv_bright;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.iv_lamp_switch)
    ImageView iv_lamp_switch;

    /**
     * Last known dp values: switch_led from dp 1, bright_value from dp 3, temp_value from dp 4 and
     * countdown from dp 7. They stay off or zero until a cached value or a report fills them.
     */
    private Boolean switch_led = false;
    private int bright_value = 0,temp_value = 0;
    private ITuyaDevice mDevice;
    private int countdown = 0 ;//倒计时，秒

    /**
     * Taken from the launching intent's extras and handed on unchanged to the edit screen; they
     * stay null if the intent carries no extras.
     */
    private String device_id,device_name,device_icon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_coldwarmlamp_detail;
    }

    @Override
    protected void initView() {
        super.initView();

        // Only releasing the arc sends a command, so one drag publishes a single dp 4 value rather
        // than one per progress step.
        arc_sb_temp.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                HashMap<String, Object> command = new HashMap();
                // Progress p is sent as p*10, so 25 becomes 250, while a progress of 0 is sent as
                // 70. The view itself moves only when the device reports dp 4 back.
                command.put("4", seekBar.getProgress()==0?70:seekBar.getProgress()*10);
                sendCommand(command);
            }
        });

        //亮度
        sb_bright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                HashMap<String, Object> command = new HashMap();
                // Same mapping for brightness on dp 3: progress 50 is sent as 500, and 0 is sent
                // as 70.
                command.put("3", seekBar.getProgress()==0?70:seekBar.getProgress()*10);
                sendCommand(command);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        //得到Intent对象
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            device_id = bundle.getString("device_id");
            device_name = bundle.getString("device_name");
            device_icon = bundle.getString("device_icon");
        }

        tv_title.setText(device_name);

        // mDevice is set only here, and sendCommand, the report listener and onDestroy all depend
        // on it.
        mDevice = TuyaHomeSdk.newDeviceInstance(device_id);

        //判断设备是否在线
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device_id);
        // A null bean is treated as online, so the banner is hidden unless the SDK explicitly
        // reports the device offline.
        if (null!=deviceBean&&!deviceBean.getIsOnline()){
            rl_offline.setVisibility(View.VISIBLE);
        }else {
            rl_offline.setVisibility(View.GONE);
        }

        // The listener is registered before the cached values are read, so reports that arrive
        // during setup write to the same fields.
        registerDevListener();

        // Each dp is read from the SDK cache only when present; a missing dp keeps the field's
        // default of off or 0.
        if (null!=TuyaHomeSdk.getDataInstance().getDp(device_id,"1")){
            switch_led = (Boolean) TuyaHomeSdk.getDataInstance().getDp(device_id,"1");
        }
        if (null!=TuyaHomeSdk.getDataInstance().getDp(device_id,"3")){
            bright_value = (int) TuyaHomeSdk.getDataInstance().getDp(device_id,"3");
        }
        if (null!=TuyaHomeSdk.getDataInstance().getDp(device_id,"7")){
            countdown = (int) TuyaHomeSdk.getDataInstance().getDp(device_id,"7");
        }
        if (null!=TuyaHomeSdk.getDataInstance().getDp(device_id,"4")){
            temp_value = (int) TuyaHomeSdk.getDataInstance().getDp(device_id,"4");
        }
        //更新UI
        updateStatusView();
    }

    /**
     * 更新状态
     */
    private void updateStatusView(){
        // Redraws from all four fields at once. It is called after the initial cache read and
        // after every report, so it always reflects the latest mix of cached and reported values.
        if (switch_led){
            iv_lamp_switch.setImageResource(R.mipmap.lamp_on);
            ll_on_view.setVisibility(View.VISIBLE);
            ll_off_view.setVisibility(View.GONE);
        }else {
            iv_lamp_switch.setImageResource(R.mipmap.lamp_off);
            ll_on_view.setVisibility(View.GONE);
            ll_off_view.setVisibility(View.VISIBLE);
        }

        // Countdown is in seconds. 0 means no countdown and shows the plain label; any other value
        // is formatted by DateUtil.secToTime with a closing suffix.
        if (countdown==0){
            tv_countdown.setText("倒计时");
        }else {
            tv_countdown.setText(DateUtil.secToTime(countdown)+"后关闭");
        }

        // Raw dp values are ten times the slider progress, so they are divided back with integer
        // division: 255 gives progress 25. The background takes the colour the arc reports for
        // that progress, so setProgress must come first.
        arc_sb_temp.setProgress(temp_value/10);
        iv_bg_temp.setBackgroundColor(arc_sb_temp.getColor());

        sb_bright.setProgress(bright_value/10);
        // The label shows the same truncated quotient as a percentage, so 500 shows 50%.
        tv_bright.setText(bright_value/10+"%");
    }

    /**
     * 设备的dp点上报回调
     */
    private void registerDevListener(){
        // Reports are applied to the shared fields and the whole view is redrawn. The removal,
        // online, network and info callbacks do nothing, so the offline banner is not refreshed
        // after initData.
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // dpStr holds only the dps in this report. A missing key keeps its previous value, so
                // a partial report does not reset the others.
                JSONObject jsonObject = JSONObject.parseObject(dpStr);
                if (null!=jsonObject.get("1")) {
                    switch_led = (Boolean) jsonObject.get("1");
                }
                if (null!=jsonObject.get("3")) {
                    bright_value = (int) jsonObject.get("3");
                }
                if (null!=jsonObject.get("7")) {
                    countdown = (int) jsonObject.get("7");
                }
                if (null!=jsonObject.get("4")) {
                    temp_value = (int) jsonObject.get("4");
                }

                //更新UI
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

    @OnClick({R.id.ll_back, R.id.iv_lamp_switch, R.id.tv_countdown, R.id.ll_edit, R.id.tv_timing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.ll_edit:
                // The edit screen receives the same three extras this screen was opened with.
                Bundle bundle = new Bundle();
                bundle.putString("device_id",device_id);
                bundle.putString("device_name",device_name);
                bundle.putString("device_icon",device_icon);
                startActivity(DeviceGatewayDetailManagerActivity.class,bundle);
                break;
            case R.id.iv_lamp_switch:
                // Toggles against the last reported state. The icon and the on/off panels change
                // only when the device reports dp 1 back.
                HashMap<String, Object> command = new HashMap();
                command.put("1", !switch_led);
                sendCommand(command);
                break;
            case R.id.tv_countdown:
                showCountDownDialog();
                break;
            case R.id.tv_timing:
                Bundle timingBundle = new Bundle();
                timingBundle.putString("device_id", device_id);
                // The timing screen is pointed at dp 1, the on/off switch, together with a display
                // name for it.
                timingBundle.putString("device_dp", "1");
                timingBundle.putString("device_dp_name", "开关");
                startActivity(DeviceTimingActivity.class,timingBundle);
                break;
        }
    }

    /**
     * Builds a bottom dialog with an enable switch, an hour wheel listing 00 to 23 and a minute
     * wheel listing 00 to 59. Confirming publishes dp 7 in seconds.
     */
    private void showCountDownDialog() {
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_device_countdowm)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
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
                            public void onClick(View view) {
                                // Flipping changes the activity field as well as the icon, so the
                                // choice persists into the next dialog.
                                isOpenCountdown = !isOpenCountdown;
                                if (isOpenCountdown){
                                    iv_notice.setImageResource(R.mipmap.switch_on);
                                }else {
                                    iv_notice.setImageResource(R.mipmap.switch_off);
                                }
                            }
                        });

                        holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog closes before the command is sent, and a failure
                                // appears only as a toast from sendCommand.
                                dialog.dismiss();
                                if (isOpenCountdown){
                                    // The wheel index selects the two-digit string, which is then
                                    // parsed back to a number.
                                    String hourStr = mOptionsItemHours.get(wv_hour.getCurrentItem());
                                    String minuteStr = mOptionsItemMinutes.get(wv_minute.getCurrentItem());
                                    Integer hourInt = Integer.valueOf(hourStr);
                                    Integer minuteInt = Integer.valueOf(minuteStr);

                                    // Hours and minutes become seconds: 01 and 30 give 3600 + 1800
                                    // = 5400.
                                    int newCountDown = hourInt*60*60+minuteInt*60;

                                    HashMap<String, Object> command = new HashMap();
                                    command.put("7", newCountDown);
                                    sendCommand(command);
                                }else {
                                    // With the switch off, 0 is sent, which the status view shows
                                    // as no countdown.
                                    HashMap<String, Object> command = new HashMap();
                                    command.put("7", 0);
                                    sendCommand(command);
                                }

                            }
                        });
                    }
                })
                .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()))
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }

    /**
     * Starts on and is never reset, so it carries the last choice across dialog openings.
     */
    private boolean isOpenCountdown = true;
    private void sendCommand(HashMap<String, Object> command){
        // The map is serialised to a JSON object keyed by dp id, such as {"1":true}. Success does
        // nothing because the new state arrives through onDpUpdate; an error message is shown as a
        // toast.
        mDevice.publishDps(JSONObject.toJSONString(command), new IResultCallback() {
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
        // Unregistering stops device reports from reaching this activity after it is destroyed.
        mDevice.unRegisterDevListener();
    }
}
