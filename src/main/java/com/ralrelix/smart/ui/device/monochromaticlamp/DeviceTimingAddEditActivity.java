/*
 * Screen for creating or editing one timer that switches a single device data point on or off at a
 * chosen hour and minute. initData reads the launch extras, then either loads the timer handed
 * over through DataHolder or fills in create defaults, and fills the hour and minute wheels. The
 * push toggle, repeat picker, switch dialog and remark dialog each change a field and then call
 * updateStatusView to redraw. The chosen repeat days arrive by event from
 * DeviceTimingRepeatActivity. more() reads the wheels, then adds a new timer or updates the
 * existing one through the Tuya SDK timer manager; on success it posts TimingEvent and closes the
 * screen.
 */
package com.ralrelix.smart.ui.device.monochromaticlamp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.entity.TimerTaskBean;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.DataHolder;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceTimingAddEditActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.wv_hour)
    WheelView wv_hour;

    @BindView(R.id.wv_minute)
    WheelView wv_minute;

    @BindView(R.id.tv_repeat)
    TextView tv_repeat;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.iv_push)
    ImageView iv_push;

    @BindView(R.id.tv_switch_name)
    TextView tv_switch_name;

    @BindView(R.id.tv_switch)
    TextView tv_switch;

    /**
     * Device id from the launch extras, passed to both SDK calls.
     */
    private String device_id;

    /**
     * Data point key from the launch extras. It is the single key of the dps map sent on save, and
     * the task name when creating.
     */
    private String device_dp;

    private String device_dp_name;

    /**
     * True selects the add path. When the extras are missing it stays false and the edit path
     * runs, which needs a timer bean in DataHolder.
     */
    private boolean isCreate;

    private TimerTaskBean timerTaskBean;

    private String taskName;

    /**
     * Seven-character repeat mask, one 0 or 1 per day starting with Sunday, as
     * DeviceTimingRepeatActivity lays it out; onCodeEvent replaces it.
     */
    private String loops;

    /**
     * HH:mm text. In edit mode it only preselects the wheels, because more() rebuilds it from the
     * wheel positions.
     */
    private String time;

    private boolean isAppPush;

    /**
     * Target switch state written into dps on save.
     */
    private boolean isOpen;

    /**
     * Scratch choice inside the switch dialog. It is copied into isOpen only on confirm, so cancel
     * leaves isOpen unchanged.
     */
    private boolean switchOpen;

    private String remark;

    /**
     * Set only on the create path; the edit path builds its own local map.
     */
    private Map<String, Object> dps;

    /**
     * Wheel labels "00" to "23" and "00" to "59". An item's index equals its numeric value, and
     * more() relies on this to turn wheel positions back into text.
     */
    private List<String> mOptionsItemHours = new ArrayList<>();

    private List<String> mOptionsItemMinutes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_timing_add_edit;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Registration is needed so that onCodeEvent receives the repeat days posted by the picker
        // screen.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.add_timing));
        // The extra title action is labelled save; more() does the saving.
        title_bar.setTitleMore(ResourceUtil.getString(R.string.save));
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            device_id = bundle.getString("device_id");
            device_dp = bundle.getString("device_dp");
            device_dp_name = bundle.getString("device_dp_name");
            isCreate = bundle.getBoolean("is_create");
        }


        String defaultHour = "";

        String defaultMinute = "";

        // Edit mode: the bean must already be stored under "timer_task_bean" before this screen
        // starts.
        if (!isCreate) {
            timerTaskBean = (TimerTaskBean) DataHolder.getInstance().getData("timer_task_bean");
            taskName = timerTaskBean.getTimerTaskStatus().getTimerName();
            loops = timerTaskBean.getmTimer().getLoops();
            time = timerTaskBean.getmTimer().getTime();
            isAppPush = timerTaskBean.getmTimer().isAppPush();
            // Any status other than 1 counts as off.
            isOpen = 1 == timerTaskBean.getmTimer().getStatus();
            remark = timerTaskBean.getmTimer().getRemark();
            // For "08:30" the split gives "08" and "30", so the wheels open at indexes 8 and 30. A
            // time without exactly one colon, or without zero padding such as "8:30", matches no
            // label, and the wheel stays at index 0.
            String[] split = time.split(":");
            if (split.length == 2) {
                defaultHour = split[0];
                defaultMinute = split[1];
            }

        } else {
            // Create defaults: the task is named after the data point, with no repeat days,
            // midnight, push on, switch on and an empty remark.
            taskName = device_dp;
            loops = "0000000";
            time = "00:00";
            isAppPush = true;
            isOpen = true;
            remark = "";
        }

        tv_switch_name.setText(device_dp_name);

        wv_hour.setCyclic(false);

        wv_minute.setCyclic(false);

        wv_hour.setGravity(Gravity.CENTER);

        wv_minute.setGravity(Gravity.CENTER);

        int hourIndex = 0;

        int minuteIndex = 0;

        for (int i = 0; i < 24; i++) {
            mOptionsItemHours.add(String.format("%02d", i));

            if (defaultHour.equals(String.format("%02d", i))) {
                hourIndex = i;
            }
        }


        for (int i = 0; i < 60; i++) {
            mOptionsItemMinutes.add(String.format("%02d", i));
            if (defaultMinute.equals(String.format("%02d", i))) {
                minuteIndex = i;
            }
        }
        wv_hour.setCurrentItem(hourIndex);
        wv_minute.setCurrentItem(minuteIndex);
        wv_hour.setAdapter(new ArrayWheelAdapter(mOptionsItemHours));
        wv_minute.setAdapter(new ArrayWheelAdapter(mOptionsItemMinutes));
        // Draws the repeat, push, remark and switch rows from the fields just set.
        updateStatusView();
    }

    @OnClick({R.id.ll_remark, R.id.iv_push, R.id.ll_repeat, R.id.ll_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_push:
                // Flips push locally; nothing is sent until save.
                isAppPush = !isAppPush;
                updateStatusView();
                break;
            case R.id.ll_repeat:
                // The picker starts from the current days. The chosen days come back as a
                // TimingRepeatEvent, posted when that screen is destroyed.
                Bundle repeatBundle = new Bundle();
                repeatBundle.putString("loops", loops);
                startActivity(DeviceTimingRepeatActivity.class, repeatBundle);
                break;
            case R.id.ll_switch:
                showSwitchDialog();
                break;
            case R.id.ll_remark:
                showRemarkDialog();
                break;
        }
    }

    /**
     * Each time it opens, the two-option dialog is seeded from isOpen, so an earlier cancelled
     * choice does not carry over.
     */
    private void showSwitchDialog() {
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_timing_switch)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        ImageView iv_on_select = holder.getView(R.id.iv_on_select);
                        ImageView iv_off_select = holder.getView(R.id.iv_off_select);
                        switchOpen = isOpen;
                        if (switchOpen) {
                            iv_on_select.setImageResource(R.mipmap.selected);
                            iv_off_select.setImageResource(R.mipmap.unselected);
                        } else {
                            iv_on_select.setImageResource(R.mipmap.unselected);
                            iv_off_select.setImageResource(R.mipmap.selected);
                        }
                        holder.setOnClickListener(R.id.ll_on, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switchOpen = true;
                                iv_on_select.setImageResource(R.mipmap.selected);
                                iv_off_select.setImageResource(R.mipmap.unselected);
                            }
                        });
                        holder.setOnClickListener(R.id.ll_off, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switchOpen = false;
                                iv_on_select.setImageResource(R.mipmap.unselected);
                                iv_off_select.setImageResource(R.mipmap.selected);
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm is the only place the dialog choice reaches isOpen.
                                isOpen = switchOpen;
                                updateStatusView();
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100)
                .setShowBottom(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 添加定时-单设备带一个功能点
     */
    private void addTimerWithTask(String taskName, String devId, String loops, Map<String, Object> functionDps, String time, boolean isAppPush, String remark) {
        showLoadingDialog();
        // The add call takes the dps map directly, with the time as a separate argument.
        TuyaHomeSdk.getTimerManagerInstance().addTimerWithTask(taskName, devId, loops, functionDps, time, isAppPush, remark, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                // On success it posts TimingEvent and finishes. On error the loading dialog
                // closes, the SDK message is toasted, and the screen stays open with the entered
                // values.
                dismissLoadingDialog();
                EventBus.getDefault().post(new Events.TimingEvent());
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * 修改定时-单设备带一个功能点
     */
    private void updateTimerWithTask(String taskName, String loops, String devId, String timerId, String functionDps, boolean isAppPush, String remark) {
        showLoadingDialog();
        // Unlike the add call, this one takes no separate time; the time and dps travel together
        // inside the JSON string built in more().
        TuyaHomeSdk.getTimerManagerInstance().updateTimerWithTask(taskName, loops, devId, timerId, functionDps, isAppPush, remark, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                EventBus.getDefault().post(new Events.TimingEvent());
                finish();
            }

            @Override
            public void onError(String code, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }
        });
    }


    /**
     * Runs on the main thread because it redraws views. The repeat screen posts this event from
     * its onDestroy, so it arrives as the user comes back here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.TimingRepeatEvent event) {
        loops = event.getLoops();
        updateStatusView();
    }

    /**
     * Single redraw point for every action that changes a field. The repeat text comes from
     * StringUtil.transferTimingRepeat applied to the mask, and the switch row shows one of two
     * fixed labels chosen by isOpen.
     */
    private void updateStatusView() {
        tv_repeat.setText(StringUtil.transferTimingRepeat(loops));
        if (isAppPush) {
            iv_push.setImageResource(R.mipmap.switch_on);
        } else {
            iv_push.setImageResource(R.mipmap.switch_off);
        }
        tv_remark.setText(remark);
        if (isOpen) {
            tv_switch.setText("开启");
        } else {
            tv_switch.setText("关闭");
        }
    }

    private void showRemarkDialog() {
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_change_family_name)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The input is read only when confirm is pressed. Input that trims
                                // to empty shows a toast and keeps the dialog open, so the remark
                                // is never set to empty here.
                                EditText et_content = holder.getView(R.id.et_content);
                                et_content.setHint("请输入备注");
                                String newRemark = et_content.getText().toString().trim();
                                if (StringUtil.isEmpty(newRemark)) {
                                    ToastUtil.showToast("备注不能为空");
                                    return;
                                }
                                remark = newRemark;
                                updateStatusView();
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100)
                .setShowBottom(false)
                .show(getSupportFragmentManager());
    }

    @Override
    public void more() {
        super.more();
        if (isCreate) {
            dps = new HashMap<>();
            dps.put(device_dp, isOpen);
            // The time comes from the wheel positions: hour index 7 and minute index 5 give
            // "07:05".
            time = mOptionsItemHours.get(wv_hour.getCurrentItem()) + ":" + mOptionsItemMinutes.get(wv_minute.getCurrentItem());
            addTimerWithTask(taskName, device_id, loops, dps, time, isAppPush, remark);
        } else {
            time = mOptionsItemHours.get(wv_hour.getCurrentItem()) + ":" + mOptionsItemMinutes.get(wv_minute.getCurrentItem());
            // The update payload is a JSON array with one object holding the time and a dps map
            // from the data point to isOpen, for example time "07:05" with the key mapped to true.
            List<Map<String, Object>> groups = new ArrayList<>();
            Map<String, Object> group = new HashMap<>();
            group.put("time", time);
            Map<String, Object> dps = new HashMap<>();
            dps.put(device_dp, isOpen);
            group.put("dps", dps);
            groups.add(group);
            // The timer id comes from the bean loaded in initData, so this branch depends on the
            // edit-mode setup.
            updateTimerWithTask(taskName, loops, device_id, timerTaskBean.getmTimer().getTimerId(), JSONObject.toJSONString(groups), isAppPush, remark);
        }
    }
}
