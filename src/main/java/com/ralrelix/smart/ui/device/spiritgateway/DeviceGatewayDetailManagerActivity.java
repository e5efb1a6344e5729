/*
 * Shows a management screen for one device whose id arrives in the launching intent's "device_id"
 * extra. It displays the device's name, icon and room, and routes taps to edit, info, share,
 * network check, upgrade check, group, feedback, remove and factory reset actions. initData reads
 * the extra and caches the device bean. It also decides whether the group row appears by asking
 * the current home for devices that can join a group, and creates the device and OTA handles that
 * the click handlers, getOtaInfo and onDestroy use later. Name, icon and room are refreshed from
 * the SDK's cached data on each resume and on every DeviceChangeEvent, which this screen itself
 * posts when the device is removed or reset.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.feedback.api.FeedbackService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuyasmart.stencil.event.type.PageCloseEventModel;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.ui.device.devicegroup.GroupChoseDeviceActivity;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.GlideUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ConfirmDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceGatewayDetailManagerActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    @BindView(R.id.tv_room_name)
    TextView tv_room_name;
    @BindView(R.id.ll_device_group)
    LinearLayout ll_device_group;

    /**
     * Id of the managed device, set only in initData from the intent extras; it stays null when
     * the intent has no extras, and onResume then skips its refresh.
     */
    private String device_id;
    /**
     * Last known name and icon URL. When a later lookup returns no bean, the old values are kept,
     * so the header keeps showing them.
     */
    private String device_name;
    private String device_icon;
    /**
     * Device and OTA handles created in initData and released in onDestroy; the remove, reset and
     * upgrade actions go through them.
     */
    private ITuyaDevice mDevice;
    /**
     * Bean captured once in initData. The group click reads its ZigBee flag and product, parent
     * and mesh ids from it, while onResume and onCodeEvent use their own local lookups and never
     * replace it.
     */
    private DeviceBean deviceBean;
    private ITuyaOta iTuyaOta;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_gateway_detail_manager;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opting in to the event bus is what lets onCodeEvent receive DeviceChangeEvent posts.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no id there is nothing to look up, so the views keep whatever they already show.
        if(StringUtil.isEmpty(device_id)){
            return;
        }
        // Re-reads the cached bean on every resume so changes made on the edit or other
        // sub-screens show up on return; this local shadows the deviceBean field.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device_id);
        if (deviceBean != null) {
            device_name = deviceBean.getName();
            device_icon = deviceBean.getIconUrl();
        }
        tv_device_name.setText(device_name);
        GlideUtil.loadImage(mContext, device_icon, iv_icon);
        // With no room the label becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout. Otherwise it shows the room resource, a colon and the room name, e.g.
        // "Room:Kitchen" when the resource reads "Room".
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device_id);
        if(roomBean == null){
            tv_room_name.setVisibility(View.INVISIBLE);
        }else{
            tv_room_name.setVisibility(View.VISIBLE);
            tv_room_name.setText(getString(R.string.room) + ":" + roomBean.getName());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            device_id = extras.getString("device_id");
            // A null bean leaves name and icon null and skips the group query, so the group row
            // keeps the visibility the layout gives it.
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device_id);
            if (deviceBean != null) {
                device_name = deviceBean.getName();
                device_icon = deviceBean.getIconUrl();

                // Group eligibility is queried by device kind. A ZigBee sub-device asks for
                // devices of the same product under the same parent gateway, and a Wi-Fi device
                // asks by product only. Any other kind makes no query.
                if (deviceBean.isZigBeeSubDev()){
                    showLoadingDialog();
                    TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).
                            queryZigbeeDeviceListToAddGroup(-1,deviceBean.getProductId(),deviceBean.getParentId(), new ITuyaResultCallback<List<GroupDeviceBean>>() {
                            @Override
                            public void onSuccess(List<GroupDeviceBean> result) {
                                dismissLoadingDialog();
                                // The row is only ever made visible here, when at least one
                                // candidate comes back; an error just closes the loading dialog.
                                if(result.size() > 0){
                                    ll_device_group.setVisibility(View.VISIBLE);
                                }
                            }
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                dismissLoadingDialog();
                            }
                        });
                }else if (deviceBean.isWifiDevice()){
                    showLoadingDialog();
                    TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).
                            queryDeviceListToAddGroup(-1,deviceBean.getProductId(),new ITuyaResultCallback<List<GroupDeviceBean>>() {
                                @Override
                                public void onSuccess(List<GroupDeviceBean> result) {
                                    dismissLoadingDialog();
                                    if(result.size() > 0){
                                        ll_device_group.setVisibility(View.VISIBLE);
                                    }
                                }
                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    dismissLoadingDialog();
                                }
                            });
                }
            }
        }
        tv_device_name.setText(device_name);
        GlideUtil.loadImage(mContext, device_icon, iv_icon);
        // Both handles are created after the device-kind branches, so they exist for the click
        // handlers and onDestroy whichever branch ran.
        mDevice = TuyaHomeSdk.newDeviceInstance(device_id);
        iTuyaOta = TuyaHomeSdk.newOTAInstance(device_id);
        // Only removal is acted on: it posts DeviceChangeEvent so onCodeEvent reloads name, icon
        // and room. Data-point, status, network and info updates are ignored.
        mDevice.registerDeviceListener(new IDeviceListener() {
            @Override
            public void onDpUpdate(String devId, Map<String, Object> dpStr) {

            }

            @Override
            public void onRemoved(String devId) {
                EventBus.getDefault().post(new Events.DeviceChangeEvent());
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
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device_id);
        if(roomBean == null){
            tv_room_name.setVisibility(View.INVISIBLE);
        }else{
            tv_room_name.setVisibility(View.VISIBLE);
            tv_room_name.setText(getString(R.string.room) + ":" + roomBean.getName());
        }
    }

    /**
     * One handler for all nine bound views, wired by the generated binding. Each case either
     * starts a sub-screen with the device id in a Bundle, or runs an SDK call behind a loading
     * dialog.
     */
    @OnClick({R.id.ll_device_edit, R.id.ll_device_info, R.id.ll_device_share, R.id.ll_question_and_feedback,
            R.id.ll_check_device_network, R.id.ll_check_device_upgrade, R.id.tv_remove_device, R.id.tv_reset_device,R.id.ll_device_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_device_edit:
                //编辑设备
                Bundle editBundle = new Bundle();
                editBundle.putString("device_id", device_id);
                startActivity(DeviceGatewayDetailInfoEditActivity.class, editBundle);
                break;
            case R.id.ll_device_info:
                //设备信息
                Bundle bundle = new Bundle();
                bundle.putString("device_id", device_id);
                startActivity(DeviceGatewayDetailInfoActivity.class, bundle);
                break;
            case R.id.ll_device_group:
                //设备群组
                Bundle groupBundle = new Bundle();
                // The device type constant follows the ZigBee flag, and group_id gets the same -1
                // that initData passed to the candidate query.
                groupBundle.putInt("device_type",deviceBean.isZigBeeSubDev() ? GroupChoseDeviceActivity.DEVICE_TYPE_ZIGBEE : GroupChoseDeviceActivity.DEVICE_TYPE_WIFI);
                groupBundle.putString("device_id",device_id);
                groupBundle.putString("device_name",device_name);
                groupBundle.putLong("group_id",-1);
                groupBundle.putString("product_id",deviceBean.getProductId());
                groupBundle.putString("parent_id",deviceBean.getParentId());
                groupBundle.putString("mesh_id",deviceBean.getMeshId());
                startActivity(GroupChoseDeviceActivity.class,groupBundle);
                break;
            case R.id.ll_device_share:
                //分享
                Bundle shareBundle = new Bundle();
                shareBundle.putString("device_id", device_id);
                startActivity(DeviceGatewayDetailShareActivity.class, shareBundle);
                break;
            case R.id.ll_check_device_network:
                //检测网络
                Bundle networkBundle = new Bundle();
                networkBundle.putString("device_id", device_id);
                startActivity(DeviceGatewayDetailCheckNetworkActivity.class, networkBundle);
                break;

            case R.id.ll_check_device_upgrade:
                //检查更新
                getOtaInfo();
                break;
            case R.id.ll_question_and_feedback:
                //问题反馈
                FeedbackService feedbackService = MicroContext.findServiceByInterface(FeedbackService.class.getName());
                if (feedbackService != null) {
                    feedbackService.jumpToWebHelpPage(mContext);
                }
                break;
            case R.id.tv_remove_device:
                //移除设备
                ConfirmDialog.newInstance(getString(R.string.hint), getString(R.string.sure_to_remove_device)).setCancelConfirmOption(new ConfirmDialog.CancelConfirmOption() {
                    @Override
                    public void cancel() {
                    }
                    @Override
                    public void confirm() {
                        showLoadingDialog();
                        // On failure the screen stays open and shows the SDK's message; on success
                        // the screen closes.
                        mDevice.removeDevice(new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                dismissLoadingDialog();
                                ToastUtil.showToast(error);
                            }
                            @Override
                            public void onSuccess() {
                                dismissLoadingDialog();
                                // Two buses are notified: the SDK's own bus gets
                                // PageCloseEventModel, and the app's EventBus gets
                                // DeviceChangeEvent for its subscribers, including onCodeEvent
                                // here.
                                TuyaSmartSdk.getEventBus().post(new PageCloseEventModel());
                                EventBus.getDefault().post(new Events.DeviceChangeEvent());
                                ToastUtil.showToast(getString(R.string.operation_succeeded));
                                finish();
                            }
                        });
                    }
                }).setWidth(DisplayUtil.px2dp((int) (DisplayUtil.getWindowWidth() * 0.65))).show(getSupportFragmentManager());

                break;
            case R.id.tv_reset_device:
                //恢复出厂设置
                ConfirmDialog.newInstance(getString(R.string.hint), getString(R.string.sure_to_restore_factory_setting)).setCancelConfirmOption(new ConfirmDialog.CancelConfirmOption() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        showLoadingDialog();
                        mDevice.resetFactory(new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                dismissLoadingDialog();
                                ToastUtil.showToast(error);
                            }

                            @Override
                            public void onSuccess() {
                                dismissLoadingDialog();

                                TuyaSmartSdk.getEventBus().post(new PageCloseEventModel());
                                EventBus.getDefault().post(new Events.DeviceChangeEvent());

                                ToastUtil.showToast(getString(R.string.operation_succeeded));
                                finish();
                            }
                        });
                    }
                }).setWidth(DisplayUtil.px2dp((int) (DisplayUtil.getWindowWidth() * 0.65))).show(getSupportFragmentManager());


                break;
        }
    }

    /**
     * Fetches firmware entries for the device. If any entry has upgrade status 1, the upgrade
     * screen opens instead of the dialog. For example, statuses 0, 1, 0 open the screen and
     * discard the collected list, while 0, 0 list both entries in the dialog.
     */
    private void getOtaInfo() {
        showLoadingDialog();
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                dismissLoadingDialog();
                // Entries whose status is not 1 are gathered for the version dialog.
                List<UpgradeInfoBean> upgradeInfoBeanList = new ArrayList<>();
                boolean isUpgrading = false;
                for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
                    if (1 == upgradeInfoBean.getUpgradeStatus()) {
                        isUpgrading = true;
                    } else {
                        upgradeInfoBeanList.add(upgradeInfoBean);
                    }
                }
                if (isUpgrading) {
                    Bundle bundle = new Bundle();
                    bundle.putString("device_id", device_id);
                    startActivity(DeviceGatewayDetailUpgradeActivity.class, bundle);
                } else {
                    showUpgradeInfoDialog(upgradeInfoBeanList);
                }
            }

            @Override
            public void onFailure(String code, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * Builds one "typeDesc:currentVersion" line per entry and strips only the final newline, e.g.
     * two entries give "Main:1.0.0\nMcu:2.1.0". An empty list yields empty text. The dialog is 80%
     * of the window width.
     */
    private void showUpgradeInfoDialog(final List<UpgradeInfoBean> upgradeInfoBeanList) {
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_upgrade_info)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        TextView tv_info = holder.getView(R.id.tv_info);
                        String version = "";
                        for (UpgradeInfoBean bean : upgradeInfoBeanList) {
                            version += bean.getTypeDesc() + ":" + bean.getCurrentVersion() + "\n";
                        }
                        // The loop appends a newline after every entry, so only that trailing one
                        // is removed.
                        tv_info.setText(version.endsWith("\n") ? version.substring(0, version.length() - 1) : version);
                        holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setWidth(DisplayUtil.px2dp((int) (DisplayUtil.getWindowWidth() * 0.8))).setShowBottom(false)
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the OTA handle and removes the device listener registered in initData, after
        // the base class teardown.
        iTuyaOta.onDestroy();
        mDevice.unRegisterDevListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.DeviceChangeEvent event) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device_id);
        if (deviceBean != null) {
            device_name = deviceBean.getName();
            device_icon = deviceBean.getIconUrl();
        }
        tv_device_name.setText(device_name);
        GlideUtil.loadImage(mContext, device_icon, iv_icon);
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device_id);
        if(roomBean == null){
            tv_room_name.setVisibility(View.INVISIBLE);
        }else{
            tv_room_name.setVisibility(View.VISIBLE);
            tv_room_name.setText(getString(R.string.room) + ":" + roomBean.getName());
        }
    }
}
