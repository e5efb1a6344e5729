/*
 * Drives the detail screen of one RGB lamp through the Tuya device SDK, using data points "1"
 * on/off, "2" work mode, "5" colour string, "7" countdown seconds and "8" music data. initData
 * reads the cached point values and registers a listener. Each later report overwrites the fields
 * it carries and calls updateStatusView, which redraws the screen from those fields. Switch, mode
 * and countdown actions only publish points through sendCommand, and the screen follows when the
 * device reports back. The colour controls also set bright, saturation and colorRGBStr before
 * publishing. In music mode a SoundAnalysisThread posts to SoundHandler, which publishes a point
 * "8" value per message until analysis stops.
 */
package com.ralrelix.smart.ui.device.rgblamp;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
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
import com.ralrelix.smart.soundanalysis.domain.Sound;
import com.ralrelix.smart.soundanalysis.thread.SoundAnalysisThread;
import com.ralrelix.smart.ui.device.monochromaticlamp.DeviceTimingActivity;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailManagerActivity;
import com.ralrelix.smart.util.ColorUtil;
import com.ralrelix.smart.util.DateUtil;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.GsonUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.seekbar.ArcSeekBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fields mirror the lamp's last known point values. The seek bars and the colour arc read and
 * write bright, saturation and colorRGBStr, which colourControl combines into one point "5" value.
 */
public class RgbLampDetailActivity extends BaseActivity {
    @BindView(R.id.arc_sb_colour)
    ArcSeekBar arc_sb_colour;
    @BindView(R.id.sb_bright)
    SeekBar sb_bright;
    @BindView(R.id.sb_saturation)
    SeekBar sb_saturation;
    @BindView(R.id.iv_bg_colour)
    ImageView iv_bg_colour;//背景颜色
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_lamp_switch)
    ImageView iv_lamp_switch;//开关
    @BindView(R.id.iv_dish)
    ImageView iv_dish;//黑胶
    @BindView(R.id.ll_colour_view)
    LinearLayout ll_colour_view;//单色视图
    @BindView(R.id.view_colour_line)
    View view_colour_line;//单色视图线
    @BindView(R.id.view_music_line)
    View view_music_line;//音乐视图线
    @BindView(R.id.ll_music_view)
    LinearLayout ll_music_view;//音乐视图
    @BindView(R.id.ll_on_view)
    LinearLayout ll_on_view;//打开视图
    @BindView(R.id.ll_off_view)
    LinearLayout ll_off_view;//关闭视图
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;//倒计时
    @BindView(R.id.rl_offline)
    RelativeLayout rl_offline;

    @BindView(R.id.tv_bright)
    TextView tv_bright;//亮度
    @BindView(R.id.tv_saturation)
    TextView tv_saturation;//饱和度

    private String device_id;
    private String device_name;//设备名称
    private String device_icon;
    private ITuyaDevice mDevice;
    /**
     * Holds the last reported value of point "1". The switch button sends its negation, so a tap
     * toggles against what the device last said.
     */
    private Boolean switch_led = false;//开关
    /**
     * Holds point "2". "colour" and "music" each select a panel. Any other value, including the
     * empty start value, leaves the panels as they are and only pauses the dish and stops
     * analysis.
     */
    private String work_mode = "";//工作模式
    /**
     * Holds point "5" as reported. updateStatusView parses it only when it has at least 4
     * characters.
     */
    private String colour_data = "";//单色
    private String music_data = "";//声音分析
    /**
     * Holds point "7" in seconds. A value of 0 means no countdown is running and shows the plain
     * label.
     */
    private int countdown = 0;//倒计时

    /**
     * This is the what code SoundHandler accepts. Messages with any other what are ignored.
     */
    public static int SOUND_MESSAGE = 1;
    private SoundHandler mSoundHandler;//声音分析监听
    /**
     * Stays true from startAnalysis until stopAnalysis. It keeps repeated music reports from
     * starting a second thread.
     */
    private boolean isStartAnalysis;//是否开始声音分析
    private SoundAnalysisThread soundAnalysisThread;
    /**
     * Holds the colour digits sent ahead of "3333" in point "5". They are the decimal colour
     * components joined without padding, so 255, 0 and 10 become "255010".
     */
    private String colorRGBStr = "";
    /**
     * Ranges from 0 to 99 once colourControl has clamped it. It is set by the slider or parsed
     * from point "5".
     */
    private int bright = 0;
    private int saturation = 0;
    private ObjectAnimator dishAnimator;//属性动画

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_rgblamp_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Only the stop-tracking callbacks act, so a drag sends one command when the finger lifts
        // rather than one per progress step.
        arc_sb_colour.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean isHuman) {

            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                iv_bg_colour.setBackgroundColor(seekBar.getColor());
                int[] rgb = ColorUtil.int2Rgb(seekBar.getColor());
                colorRGBStr = "";
                // Components are appended as plain decimals, in the order int2Rgb returns them.
                for (int i = 0; i < rgb.length; i++) colorRGBStr += String.valueOf(rgb[i]);
                colourControl();
            }
        });
        sb_bright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                bright = seekBar.getProgress();
                colourControl();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        sb_saturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                saturation = seekBar.getProgress();
                colourControl();
            }
        });
        // The dish makes one full turn every 5000 ms at constant speed. It repeats without end (-1
        // is infinite) and restarts from 0 degrees each cycle. updateStatusView starts and pauses
        // it according to the mode.
        dishAnimator = ObjectAnimator.ofFloat(iv_dish, "rotation", 0f, 360f);
        dishAnimator.setDuration(5000);
        dishAnimator.setInterpolator(new LinearInterpolator());
        dishAnimator.setRepeatCount(-1);
        dishAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    /**
     * Builds point "5" from the current fields. With colorRGBStr "255010", bright 50 and
     * saturation 7 it sends "255010" + "3333" + "50" + "07", which is "25501033335007".
     */
    private void colourControl() {
        // Clamping to 99 keeps each value two digits wide. %02d of 100 would give three characters
        // and shift the positions updateStatusView parses back.
        if (bright >= 100) bright = 99;
        if (saturation >= 100) saturation = 99;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("5", colorRGBStr + "3333" + String.format("%02d", bright) + String.format("%02d", saturation));
        sendCommand(hashMap);
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before any analysis can start, because startAnalysis hands it to the new thread.
        mSoundHandler = new SoundHandler((RgbLampDetailActivity) mActivity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            device_id = bundle.getString("device_id");
            device_name = bundle.getString("device_name");
            device_icon = bundle.getString("device_icon");
        }
        tv_title.setText(device_name);
        // This device handle is used by sendCommand and by the listener. device_id comes from the
        // launching bundle, under the same keys this screen passes to the edit screen.
        mDevice = TuyaHomeSdk.newDeviceInstance(device_id);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device_id);
        // If the SDK has no bean for this id, the device is treated as online and the overlay
        // stays hidden.
        if (deviceBean != null && !deviceBean.getIsOnline()) {
            rl_offline.setVisibility(View.VISIBLE);
        } else {
            rl_offline.setVisibility(View.GONE);
        }
        registerDevListener();
        // Cached values are read once here. A point missing from the cache keeps the field's
        // default, so the first draw can see an empty mode or an empty colour string.
        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "1") != null)
            switch_led = (Boolean) TuyaHomeSdk.getDataInstance().getDp(device_id, "1");
        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "7") != null)
            countdown = (int) TuyaHomeSdk.getDataInstance().getDp(device_id, "7");
        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "2") != null)
            work_mode = (String) TuyaHomeSdk.getDataInstance().getDp(device_id, "2");
        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "5") != null)
            colour_data = (String) TuyaHomeSdk.getDataInstance().getDp(device_id, "5");
        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "8") != null)
            music_data = (String) TuyaHomeSdk.getDataInstance().getDp(device_id, "8");
        updateStatusView();
    }

    /**
     * Redraws the whole screen from the fields. It runs once at start and again after every
     * report, so it runs repeatedly even when the values have not changed.
     */
    private void updateStatusView() {
        LogUtil.e("switch_led:" + switch_led);
        LogUtil.e("countdown:" + countdown);
        LogUtil.e("work_mode:" + work_mode);
        LogUtil.e("colour_data:" + colour_data);
        LogUtil.e("music_data:" + music_data);
        if (switch_led) {
            iv_lamp_switch.setImageResource(R.mipmap.lamp_on);
            ll_on_view.setVisibility(View.VISIBLE);
            ll_off_view.setVisibility(View.GONE);
        } else {
            iv_lamp_switch.setImageResource(R.mipmap.lamp_off);
            ll_on_view.setVisibility(View.GONE);
            ll_off_view.setVisibility(View.VISIBLE);
        }
        // Any non-zero value is shown as the formatted remaining time with the "后关闭" suffix.
        if (countdown == 0) {
            tv_countdown.setText("倒计时");
        } else {
            tv_countdown.setText(DateUtil.secToTime(countdown) + "后关闭");
        }
        // Colour mode pauses the dish and calls stopAnalysis each time it is drawn, whether or not
        // analysis was running.
        if ("colour".equals(work_mode)) {//单色模式
            view_colour_line.setVisibility(View.VISIBLE);
            ll_colour_view.setVisibility(View.VISIBLE);
            view_music_line.setVisibility(View.INVISIBLE);
            ll_music_view.setVisibility(View.GONE);
            //关闭属性动画
            dishAnimator.pause();
            stopAnalysis();
        } else if ("music".equals(work_mode)) {
            view_colour_line.setVisibility(View.INVISIBLE);
            ll_colour_view.setVisibility(View.GONE);
            view_music_line.setVisibility(View.VISIBLE);
            ll_music_view.setVisibility(View.VISIBLE);
            // Every dp report redraws; the dish and the analysis start only on entering music mode.
            if (!isStartAnalysis) {
                //开启属性动画
                dishAnimator.start();
                startAnalysis();
            }
        } else {
            //关闭属性动画
            dishAnimator.pause();
            stopAnalysis();
        }
        // A string shorter than 4 characters leaves bright, saturation and colorRGBStr untouched.
        if (colour_data.length() >= 4) {
            try {
                if (StringUtil.isEmpty(colour_data)) {
                    colour_data = "115129172";
                }
                // Brightness is the two characters before the last two, and saturation is the last
                // two. For a value ending in "0745", bright is 7 and saturation is 45. A parse
                // failure is only logged, and both keep their previous values. The colour digits
                // before "3333" are kept too, so brightness and saturation are sent with the
                // lamp's colour before the colour arc is touched.
                bright = Integer.parseInt(colour_data.substring(colour_data.length() - 4, colour_data.length() - 2));
                saturation = Integer.parseInt(colour_data.substring(colour_data.length() - 2));
                // Dropping the last 8 characters removes "3333" and the four brightness and
                // saturation digits, so "25501033335007" gives "255010". For a string of 4 to 7
                // characters this substring throws after bright and saturation have already been
                // set, so only colorRGBStr keeps its old value.
                colorRGBStr = colour_data.substring(0, colour_data.length() - 8);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Sliders and labels are refreshed even when nothing was parsed. They then show the
        // fields' current values.
        sb_bright.setProgress(bright);
        tv_bright.setText(bright + "%");
        sb_saturation.setProgress(saturation);
        tv_saturation.setText(saturation + "%");
    }

    /**
     * The listener stays registered until onDestroy. Only point updates are handled and the other
     * callbacks do nothing, so an online change after start does not toggle the offline overlay.
     */
    private void registerDevListener() {
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // Only keys present in the report are overwritten. A report carrying just "7"
                // keeps the switch, mode and colour fields as they were.
                JSONObject jsonObject = JSONObject.parseObject(dpStr);
                if (jsonObject.get("1") != null) switch_led = (Boolean) jsonObject.get("1");
                if (jsonObject.get("7") != null) countdown = (int) jsonObject.get("7");
                if (jsonObject.get("2") != null) work_mode = (String) jsonObject.get("2");
                if (jsonObject.get("5") != null) {
                    colour_data = (String) jsonObject.get("5");
                    LogUtil.e("colour_data1:" + colour_data);
                }
                if (jsonObject.get("8") != null) music_data = (String) jsonObject.get("8");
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

    //点击事件
    @OnClick({R.id.ll_back, R.id.ll_edit, R.id.iv_lamp_switch, R.id.rl_colour, R.id.rl_music, R.id.tv_countdown, R.id.tv_timing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                Bundle editBundle = new Bundle();
                editBundle.putString("device_id", device_id);
                editBundle.putString("device_name", device_name);
                editBundle.putString("device_icon", device_icon);
                startActivity(DeviceGatewayDetailManagerActivity.class, editBundle);
                break;
            // Publishes the opposite of the last reported state. The icon changes only when the
            // device's report comes back through onDpUpdate.
            case R.id.iv_lamp_switch:
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("1", !switch_led);
                sendCommand(hashMap);
                break;
            // The mode buttons only request a mode. Panel switching, the dish and sound analysis
            // all follow from the reported point "2".
            case R.id.rl_colour:
                HashMap<String, Object> colourModeMap = new HashMap<>();
                colourModeMap.put("2", "colour");
                sendCommand(colourModeMap);
                break;
            case R.id.rl_music:
                HashMap<String, Object> musicModeMap = new HashMap<>();
                musicModeMap.put("2", "music");
                sendCommand(musicModeMap);
                break;
            case R.id.tv_countdown://倒计时
                showCountDownDialog();
                break;
            // Scheduling is handed to the timing screen for point "1", along with its display
            // name.
            case R.id.tv_timing://定时
                Bundle bundle = new Bundle();
                bundle.putString("device_id", device_id);
                bundle.putString("device_dp", "1");
                bundle.putString("device_dp_name", "开关");
                this.startActivity(DeviceTimingActivity.class, bundle);
                break;
            default:
                break;

        }
    }

    /**
     * Each call creates a new thread bound to mSoundHandler. The isStartAnalysis check in
     * updateStatusView stops a second one from starting while the first runs.
     */
    private void startAnalysis() {
        isStartAnalysis = true;
        soundAnalysisThread = new SoundAnalysisThread(mSoundHandler);
        soundAnalysisThread.start();
    }

    /**
     * Clears the flag first, so SoundHandler ignores messages still queued. It then closes the
     * thread if one was ever created, and the reference is kept after closing.
     */
    private void stopAnalysis() {
        isStartAnalysis = false;
        if (soundAnalysisThread != null) {
            soundAnalysisThread.close();
        }
    }

    /**
     * Holds the countdown switch state across dialog openings for the life of the activity. It is
     * true by default, so confirm sends the wheel time unless the user has turned it off.
     */
    private boolean isOpenCountdown = true;

    /**
     * Shows a bottom dialog with hour and minute wheels. Confirm dismisses the dialog first and
     * then publishes point "7" once.
     */
    private void showCountDownDialog() {
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_device_countdowm)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        final ImageView iv_notice = holder.getView(R.id.iv_notice); //是否打开倒计时
                        // The switch shows the kept choice, which confirm acts on.
                        iv_notice.setImageResource(isOpenCountdown ? R.mipmap.switch_on : R.mipmap.switch_off);
                        final WheelView wv_hour = holder.getView(R.id.wv_hour);//小时
                        final WheelView wv_minute = holder.getView(R.id.wv_minute);//分钟
                        wv_hour.setCyclic(false);//禁止循环滚动
                        wv_minute.setCyclic(false);
                        wv_hour.setGravity(Gravity.CENTER);
                        wv_minute.setGravity(Gravity.CENTER);
                        final List<String> mOptionsItemHours = new ArrayList<>();
                        final List<String> mOptionsItemMinutes = new ArrayList<>();
                        // Labels are zero-padded and start at 0, so each wheel index equals its
                        // number: hours 0 to 23 and minutes 0 to 59.
                        for (int i = 0; i < 24; i++) mOptionsItemHours.add(String.format("%02d", i));
                        for (int i = 0; i < 60; i++) mOptionsItemMinutes.add(String.format("%02d", i));
                        wv_hour.setAdapter(new ArrayWheelAdapter(mOptionsItemHours));
                        wv_minute.setAdapter(new ArrayWheelAdapter(mOptionsItemMinutes));
                        holder.setOnClickListener(R.id.iv_notice, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
                                dialog.dismiss();
                                if (isOpenCountdown) {
                                    String hour = mOptionsItemHours.get(wv_hour.getCurrentItem());
                                    String minute = mOptionsItemMinutes.get(wv_minute.getCurrentItem());
                                    int hourInt = Integer.valueOf(hour);
                                    int minuteInt = Integer.valueOf(minute);
                                    // Converts to seconds, so 01 and 30 give 3600 + 1800 = 5400.
                                    // The largest choice, 23:59, gives 86340. Choosing 00:00 sends
                                    // 0, the same value the off branch sends.
                                    int second = hourInt * 60 * 60 + minuteInt * 60;
                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("7", second);
                                    sendCommand(hashMap);
                                } else {
                                    // Sends 0 for the countdown point while the dialog switch is
                                    // off.
                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("7", 0);
                                    sendCommand(hashMap);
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
     * Serialises the map to a JSON object keyed by point id and publishes it. Success is ignored,
     * because the device's own report updates the screen.
     */
    private void sendCommand(HashMap<String, Object> hashMap) {
        LogUtil.e("hashMap:" + JSONObject.toJSONString(hashMap));
        mDevice.publishDps(JSONObject.toJSONString(hashMap), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // On failure the SDK's error text is shown as a toast, and no field is changed.
                ToastUtil.showToast(error);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Unregisters the device listener, then clears the analysis flag and closes the thread, so
     * sound messages still queued are dropped by SoundHandler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销设备监听
        mDevice.unRegisterDevListener();
        stopAnalysis();
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep a finished activity
     * reachable. A message that arrives after the activity has been collected is ignored.
     */
    private static class SoundHandler extends Handler {
        private final WeakReference<RgbLampDetailActivity> weakReference;

        private SoundHandler(RgbLampDetailActivity reference) {
            weakReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            RgbLampDetailActivity rgbLampDetailActivity = weakReference.get();
            if (rgbLampDetailActivity != null) {
                // Checking isStartAnalysis drops messages that arrive after stopAnalysis has run.
                if (msg.what == SOUND_MESSAGE && rgbLampDetailActivity.isStartAnalysis) {
                    //更新发送声音信号数据
                    Sound sound = (Sound) msg.obj;
                    LogUtil.e("sound-----:" + GsonUtil.beanToJson(sound));
                    //发送数据
                    HashMap<String, Object> hashMap = new HashMap<>();
                    // The payload is a fixed string and the analysed Sound is only logged. Every
                    // accepted message therefore publishes the same point "8" value.
                    hashMap.put("8", "1007603e803e800120025");
                    rgbLampDetailActivity.sendCommand(hashMap);
                }
            }
            super.handleMessage(msg);
        }
    }

}
