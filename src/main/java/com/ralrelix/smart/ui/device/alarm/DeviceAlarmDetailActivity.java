/*
 * Shows one alarm device's name, icon, battery level and alarm records, and lets the user switch
 * its alarm rules on or off. initData reads the id, name and icon from the intent extras, creates
 * the device instance and registers warning and DP listeners on it. It then reads cached DPs "3"
 * and "23", draws the battery and loads the records. Each warning message reloads the records, and
 * each DP update redraws the battery. The setting button queries the rules, and the dialog sends
 * the switched states back on Done. onDestroy releases the device.
 */
package com.ralrelix.smart.ui.device.alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IWarningMsgListener;
import com.tuya.smart.home.sdk.bean.WarnMessageBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.AlarmSettingAdapter;
import com.ralrelix.smart.adapter.SosAlarmRecordAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.entity.DeviceAlarmSettingBean;
import com.ralrelix.smart.entity.SosAlarmRecordBean;
import com.ralrelix.smart.ui.device.spiritgateway.DeviceGatewayDetailManagerActivity;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.GlideUtil;
import com.ralrelix.smart.util.GsonUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.BatteryView;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceAlarmDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_icon)
    ImageView iv_icon;

    @BindView(R.id.bv_alarm)
    BatteryView bv_alarm;

    @BindView(R.id.rv_alarm_record)
    RecyclerView rv_alarm_record;

    /**
     * Device id from the intent extras; it keys the device instance, the cached DP reads and every
     * request below.
     */
    private String device_id;

    private String device_name;

    private String device_icon;

    /**
     * Last value of DP "3", drawn by bv_alarm; it stays 0 until the cache or an update supplies a
     * value.
     */
    private int battery_percentage;

    /**
     * Last value of DP "23"; updateStatusView logs it but draws only the battery.
     */
    private boolean alarm;

    /**
     * Backing list of the record adapter; it is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing it.
     */
    private List<SosAlarmRecordBean.DpsBean> dpsBeanList;

    private SosAlarmRecordAdapter sosAlarmRecordAdapter;

    private DeviceBean mDeviceBean;

    /**
     * Device instance created in initData; both listeners are registered on it, and onDestroy
     * releases it.
     */
    private ITuyaDevice mDevice;

    /**
     * Built anew each time the setting dialog shows.
     */
    private AlarmSettingAdapter alarmSettingAdapter;

    /**
     * Rules from the last productQuery; the parsed result replaces this list, and the dialog's
     * switches flip its enabled flags in place.
     */
    private List<DeviceAlarmSettingBean> deviceAlarmSettingBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_alarm_detail;
    }

    @Override
    protected void initView() {
        super.initView();

        // Must be created before the adapter below, which is given this same list instance.
        dpsBeanList = new ArrayList<>();

        rv_alarm_record.setLayoutManager(new LinearLayoutManager(mContext));
        sosAlarmRecordAdapter = new SosAlarmRecordAdapter(this, R.layout.item_sos_alarm_record, dpsBeanList);
        sosAlarmRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        rv_alarm_record.setAdapter(sosAlarmRecordAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle bundle = getIntent().getExtras();
        // Without extras the three fields stay null and are still used below.
        if (bundle != null) {
            device_id = bundle.getString("device_id");
            device_name = bundle.getString("device_name");
            device_icon = bundle.getString("device_icon");
        }

        tv_title.setText(device_name);

        GlideUtil.loadImage(mContext, device_icon, iv_icon);

        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device_id);

        // Created before the listener registrations, which are made on this instance.
        mDevice = TuyaHomeSdk.newDeviceInstance(device_id);

        registerWarnMessageListener();

        registerDevListener();

        // Each cached DP is read only when present, so a missing value keeps 0 for the battery and
        // false for alarm.
        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "3") != null) {
            battery_percentage = (int) TuyaHomeSdk.getDataInstance().getDp(device_id, "3");
        }

        if (TuyaHomeSdk.getDataInstance().getDp(device_id, "23") != null) {
            alarm = (boolean) TuyaHomeSdk.getDataInstance().getDp(device_id, "23");
        }

        // Draws the cached battery level before any DP update arrives.
        updateStatusView();

        getAlarmList();
    }

    private void registerWarnMessageListener() {
        // Each warning message from the device reloads the whole record list.
        mDevice.registerWarnMessageListener(new IWarningMsgListener() {
            @Override
            public void onWarnMessageArrived(WarnMessageBean warnMessageBean) {
                getAlarmList();
            }
        });
    }

    /**
     * Requests this device's operation log for DP "23" from offset 0, with a limit of 1000
     * entries, and the loading dialog shows until either callback closes it. On success the result
     * is parsed and its dps replace the record list. On error the message is toasted and the list
     * stays as it was.
     */
    private void getAlarmList() {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", device_id);
        params.put("dpIds", "23");
        params.put("offset", 0);
        params.put("limit", 1000);
        showLoadingDialog();
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.smart.operate.all.log", "1.0", params, String.class, new ITuyaDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("getAlarmList:" + result);
                dismissLoadingDialog();
                // Clearing and refilling, rather than assigning a new list, keeps the instance the
                // adapter holds.
                dpsBeanList.clear();
                SosAlarmRecordBean sosAlarmRecordBean = GsonUtil.gsonToBean(result, SosAlarmRecordBean.class);
                dpsBeanList.addAll(sosAlarmRecordBean.getDps());
                sosAlarmRecordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * Fetches the linkage rules for this device and opens the setting dialog from the success
     * callback, but only when at least one rule comes back; an empty result closes the loading
     * dialog and shows nothing.
     */
    private void productQuery() {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", device_id);
        showLoadingDialog();
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.linkage.rule.product.query", "1.0", params, String.class, new ITuyaDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                deviceAlarmSettingBeanList.clear();
                // The parsed result replaces the list object, so the dialog built next uses the
                // new one.
                deviceAlarmSettingBeanList = GsonUtil.gsonToList(result, DeviceAlarmSettingBean.class);
                if (deviceAlarmSettingBeanList.size() > 0) {
                    showAlarmSettingDialog();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * Sends one warn-set request with the device id, the disabled flag and a comma-separated id
     * list such as "5,9"; on success only the loading dialog closes, and on error the message is
     * toasted.
     */
    private void deviceWarnSet(boolean disabled, String ruleIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", device_id);
        params.put("disabled", disabled);
        params.put("ruleIds", ruleIds);
        showLoadingDialog();
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.linkage.dev.warn.set", "1.0", params, Boolean.class, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                dismissLoadingDialog();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * Only the battery view is redrawn; the percentage goes to setPower unchanged.
     */
    private void updateStatusView() {
        LogUtil.e("battery_percentage:" + battery_percentage);
        LogUtil.e("alarm:" + alarm);
        bv_alarm.setPower(battery_percentage);
    }

    private void registerDevListener() {
        // onDpUpdate gets a JSON object of changed DPs, and DPs "3" and "23" are each read only
        // when present. An update with neither keeps the old values but still redraws. The other
        // callbacks do nothing.
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                //设备数据更新回调
                JSONObject dps = JSONObject.parseObject(dpStr);
                if (dps.get("3") != null)
                    battery_percentage = (int) dps.get("3");
                if (dps.get("23") != null)
                    alarm = (boolean) dps.get("23");
                updateStatusView();
            }

            @Override
            public void onRemoved(String devId) {
                //设备删除回调
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                //设备上下线回调
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                //设备网络状态改变回调
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                //设备信息更新回调
            }
        });
    }

    /**
     * Back closes the screen, and edit opens the gateway detail manager with the same three extras
     * this screen got. Alarm setting starts productQuery, and the dialog opens from its callback.
     */
    @OnClick({R.id.ll_back, R.id.ll_edit, R.id.tv_alarm_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_edit:
                Bundle bundle = new Bundle();
                bundle.putString("device_id", device_id);
                bundle.putString("device_name", device_name);
                bundle.putString("device_icon", device_icon);
                startActivity(DeviceGatewayDetailManagerActivity.class, bundle);
                break;
            case R.id.tv_alarm_setting:
                productQuery();
                break;
        }
    }

    /**
     * Shows a bottom dialog listing deviceAlarmSettingBeanList with one switch per rule; the
     * switches only flip in-memory enabled flags, and nothing is sent until Done.
     */
    private void showAlarmSettingDialog() {
        CommonDialog.newInstance().setLayoutId(R.layout.dialog_sos_alarm_setting)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        RecyclerView rv_alarm_setting = holder.getView(R.id.rv_alarm_setting);

                        rv_alarm_setting.setLayoutManager(new LinearLayoutManager(mContext));
                        alarmSettingAdapter = new AlarmSettingAdapter(mContext, R.layout.item_alarm_setting, deviceAlarmSettingBeanList, new AlarmSettingAdapter.Option() {
                            @Override
                            public void onItemSwitchClick(int position) {
                                // Toggles the rule at the tapped position and redraws the list so
                                // the switch shows its new state.
                                deviceAlarmSettingBeanList.get(position).setEnabled(!deviceAlarmSettingBeanList.get(position).isEnabled());
                                alarmSettingAdapter.notifyDataSetChanged();
                            }
                        });
                        alarmSettingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                            }
                        });
                        rv_alarm_setting.setAdapter(alarmSettingAdapter);

                        holder.setOnClickListener(R.id.tv_done, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // Collects the ids of rules switched off and of rules switched
                                // on. For example, with ids 5 and 9 off the list builds as "5,9,"
                                // and is trimmed to "5,9".
                                String disabled_ids = "";
                                String enabled_ids = "";
                                for (int i = 0; i < deviceAlarmSettingBeanList.size(); i++) {
                                    if (!deviceAlarmSettingBeanList.get(i).isEnabled()) {
                                        disabled_ids = disabled_ids + deviceAlarmSettingBeanList.get(i).getId() + ",";
                                    } else {
                                        enabled_ids = enabled_ids + deviceAlarmSettingBeanList.get(i).getId() + ",";
                                    }
                                }
                                if (disabled_ids.endsWith(",")) {
                                    disabled_ids = disabled_ids.substring(0, disabled_ids.length() - 1);
                                }
                                if (enabled_ids.endsWith(",")) {
                                    enabled_ids = enabled_ids.substring(0, enabled_ids.length() - 1);
                                }
                                // The rules on go out with disabled false, the rules off with
                                // disabled true, so a rule switched back on is sent as well.
                                if (!StringUtil.isEmpty(enabled_ids)) {
                                    deviceWarnSet(false, enabled_ids);
                                }
                                // A second request goes out only when some rules are off, so with
                                // every rule on just the enabled call is sent.
                                if (!StringUtil.isEmpty(disabled_ids)) {
                                    deviceWarnSet(true, disabled_ids);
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
     * Publishes the given DP map to the device as a JSON string; an error is toasted and success
     * needs no action.
     */
    private void sendCommand(HashMap<String, Object> dps) {
        mDevice.publishDps(JSONObject.toJSONString(dps), new IResultCallback() {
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
        // Removes the DP listener registered in registerDevListener, then releases the device
        // instance with the warning listener registered on it.
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
    }
}
