/*
 * Lists a device's timers and lets the user toggle, delete, edit or add them through the Tuya
 * timer manager. initData reads the device id and data point from the intent, sets up the list and
 * adapter, then loads all timers. Each timer becomes one row, paired with its task's status.
 * Toggle and delete call the SDK and patch the list in place on success. Edit and add open
 * DeviceTimingAddEditActivity with the same extras plus is_create. A TimingEvent on the event bus
 * reloads the whole list, which isRegisterEventBus enables.
 */
package com.ralrelix.smart.ui.device.monochromaticlamp;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.DeviceTimingAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.entity.TimerTaskBean;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.DataHolder;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.ConfirmDialog;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备定时
 **/

public class DeviceTimingActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_timing)
    RecyclerView rv_timing;

    /**
     * These are passed through unchanged to the add/edit screen. device_dp names the data point
     * the timers act on.
     */
    private String device_id, device_dp, device_dp_name;
    /**
     * Flat list backing the adapter. Rows are addressed by index, so SDK callbacks use the
     * position captured when the action began.
     */
    private List<TimerTaskBean> timerTaskBeanList;
    private DeviceTimingAdapter deviceTimingAdapter;

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.timing));
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            device_id = bundle.getString("device_id");
            device_dp = bundle.getString("device_dp");
            device_dp_name = bundle.getString("device_dp_name");
        }

        timerTaskBeanList = new ArrayList<>();
        rv_timing.setLayoutManager(new LinearLayoutManager(mContext));
        deviceTimingAdapter = new DeviceTimingAdapter(mContext, R.layout.item_device_timing, timerTaskBeanList, new DeviceTimingAdapter.Option() {
            @Override
            public void onOpenClick(int position) {
                TimerTaskBean timerTaskBean = timerTaskBeanList.get(position);
                // Sends the negation of the row's current open state, with the task name taken
                // from the row's task status.
                updateTimerStatusWithTask(position, timerTaskBean.getTimerTaskStatus().getTimerName(), device_id, timerTaskBean.getmTimer().getTimerId(), !timerTaskBean.getmTimer().isOpen());
            }
        });

        deviceTimingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The selected row is handed over through DataHolder under "timer_task_bean", not
                // through the bundle. is_create false marks an edit.
                DataHolder.getInstance().setData("timer_task_bean", timerTaskBeanList.get(position));

                Bundle bundle = new Bundle();
                bundle.putString("device_id", device_id);
                bundle.putString("device_dp", device_dp);
                bundle.putString("device_dp_name", device_dp_name);
                bundle.putBoolean("is_create", false);
                startActivity(DeviceTimingAddEditActivity.class, bundle);
            }
        });

        deviceTimingAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                showDeleteDialog(position);
            }
        });

        rv_timing.setAdapter(deviceTimingAdapter);

        // Loading starts only after the adapter is attached, so the results fill the list that is
        // already shown.
        getAllTimerWithDeviceId();
    }

    @OnClick({R.id.tv_add_timing})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_timing:
                Bundle bundle = new Bundle();
                bundle.putString("device_id", device_id);
                bundle.putString("device_dp", device_dp);
                bundle.putString("device_dp_name", device_dp_name);
                // true tells the add/edit screen to create a new timer instead of editing one.
                bundle.putBoolean("is_create", true);
                startActivity(DeviceTimingAddEditActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void getAllTimerWithDeviceId() {
        showLoadingDialog();
        TuyaHomeSdk.getTimerManagerInstance().getAllTimerWithDeviceId(device_id, new IGetAllTimerWithDevIdCallback() {
            @Override
            public void onSuccess(ArrayList<TimerTask> arrayList) {
                dismissLoadingDialog();
                // The list is cleared before refilling, so a reload replaces rows instead of
                // appending them. A task with two timers yields two rows that share the same task
                // status. A task with a null timer list adds no rows.
                timerTaskBeanList.clear();
                for (TimerTask timerTask : arrayList) {
                    if (timerTask.getTimerList() != null) {
                        for (Timer timer : timerTask.getTimerList()) {
                            TimerTaskBean timerTaskBean = new TimerTaskBean();
                            timerTaskBean.setTimerTaskStatus(timerTask.getTimerTaskStatus());
                            timerTaskBean.setmTimer(timer);
                            timerTaskBeanList.add(timerTaskBean);
                        }
                    }
                }
                deviceTimingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    private void showDeleteDialog(final int position) {
        // The dialog width is 65% of the window: for example, 1080 px gives 702 px, which is then
        // converted with px2dp.
        ConfirmDialog.newInstance(getString(R.string.hint), "是否删除")
                .setCancelConfirmOption(new ConfirmDialog.CancelConfirmOption() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        showLoadingDialog();
                        TimerTaskBean timerTaskBean = timerTaskBeanList.get(position);
                        removeTimerWithTask(position, timerTaskBean.getTimerTaskStatus().getTimerName(), device_id, timerTaskBean.getmTimer().getTimerId());
                    }
                }).setWidth(DisplayUtil.px2dp((int) (DisplayUtil.getWindowWidth() * 0.65)))
                .show(getSupportFragmentManager());
    }

    private void updateTimerStatusWithTask(final int position, String taskName, String deviceId, String timerId, final boolean isOpen) {
        showLoadingDialog();
        TuyaHomeSdk.getTimerManagerInstance().updateTimerStatusWithTask(taskName, deviceId, timerId, isOpen, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                // Only the local row is updated to match the sent state (1 open, 0 closed),
                // without reloading the list.
                timerTaskBeanList.get(position).getmTimer().setStatus(isOpen ? 1 : 0);
                deviceTimingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    private void removeTimerWithTask(final int position, String taskName, String deviceId, String timerId) {
        showLoadingDialog();
        TuyaHomeSdk.getTimerManagerInstance().removeTimerWithTask(taskName, deviceId, timerId, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                // Removes the row at the captured position without reloading the list.
                timerTaskBeanList.remove(position);
                deviceTimingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * Delivered on the main thread because the reload touches the loading dialog and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.TimingEvent timingEvent) {
        getAllTimerWithDeviceId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_timing;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opts this screen into event bus registration so that onCodeEvent can receive
        // TimingEvent.
        return true;
    }
}
