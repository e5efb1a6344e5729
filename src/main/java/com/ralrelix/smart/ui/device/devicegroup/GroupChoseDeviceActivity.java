/*
 * Lets the user pick devices and creates a device group from them through the Tuya home SDK, for
 * the current home. initData reads the launch extras and, depending on device_type, loads either
 * Zigbee candidates (by group, product and parent id) or Wi-Fi candidates (by group and product
 * id) into groupChoseDeviceBeanList, which the adapter displays. Tapping an online row toggles its
 * selection. more() gathers the selected ids into selectedDeviceIdList and asks for a name.
 * createDeviceGroup then reads that list: on the Zigbee path it creates a cloud group and then
 * adds the devices, and on the Wi-Fi path it creates the group with its members in one call.
 */
package com.ralrelix.smart.ui.device.devicegroup;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.GroupChoseDeviceAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.entity.GroupChoseDeviceBean;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupChoseDeviceActivity extends BaseActivity {

    /**
     * Values of the "device_type" extra. GroupDetailManagerActivity sends ZIGBEE for Zigbee
     * sub-devices and WIFI otherwise. Any other value loads no candidates, so saving stops at the
     * please-select toast.
     */
    public static final int DEVICE_TYPE_ZIGBEE = 1;
    public static final int DEVICE_TYPE_WIFI = 2;


    @BindView(R.id.rv_group_chose_device)
    RecyclerView rv_group_chose_device;
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    private GroupChoseDeviceAdapter groupChoseDeviceAdapter;
    /**
     * These defaults stay in force when the activity is started without extras.
     */
    private int device_type = DEVICE_TYPE_ZIGBEE;
    private String device_id = "";
    private String device_name = "";
    private Long group_id = -1L;
    private String product_id = "";
    private String parent_id = "";
    private String mesh_id = "";
    /**
     * The adapter holds this same list instance. It is filled and cleared in place and then
     * followed by notifyDataSetChanged, so assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<GroupChoseDeviceBean> groupChoseDeviceBeanList = new ArrayList<>();
    /**
     * Rebuilt from the selected rows each time more() runs. createDeviceGroup's SDK calls read it
     * later, so they use the selection as it was when save was pressed.
     */
    private List<String> selectedDeviceIdList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chose_device;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.chose_device));
        rv_group_chose_device.setLayoutManager(new LinearLayoutManager(mContext));
        groupChoseDeviceAdapter = new GroupChoseDeviceAdapter(GroupChoseDeviceActivity.this, R.layout.item_group_chose_device, groupChoseDeviceBeanList, new GroupChoseDeviceAdapter.Option() {
            @Override
            public void onItemSelectClick(int pos) {
                // Only online rows toggle; tapping an offline row shows a toast and leaves its
                // state unchanged. A full refresh redraws every row, not just the tapped one.
                if (groupChoseDeviceBeanList.get(pos).getGroupDeviceBean().isOnline()) {
                    groupChoseDeviceBeanList.get(pos).setSelect(!groupChoseDeviceBeanList.get(pos).isSelect());
                    groupChoseDeviceAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(getString(R.string.device_had_offline));
                }

            }
        });
        rv_group_chose_device.setAdapter(groupChoseDeviceAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        // Without extras every field keeps its default, so the Zigbee query below runs with group
        // -1 and empty product and parent ids.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing type takes the Zigbee path.
            device_type = extras.getInt("device_type", DEVICE_TYPE_ZIGBEE);
            device_id = extras.getString("device_id", "");
            device_name = extras.getString("device_name", "");
            group_id = extras.getLong("group_id", -1L);
            product_id = extras.getString("product_id", "");
            parent_id = extras.getString("parent_id", "");
            mesh_id = extras.getString("mesh_id", "");
        }
        title_bar.setTitleMore(getString(R.string.save));
        // Clearing first keeps a repeated initData from appending duplicate rows.
        groupChoseDeviceBeanList.clear();
        if (device_type == DEVICE_TYPE_ZIGBEE) {
            showLoadingDialog();
            // The Zigbee query also filters by parent_id, which the Wi-Fi query below does not
            // take.
            TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId())
                    .queryZigbeeDeviceListToAddGroup(group_id, product_id, parent_id, new ITuyaResultCallback<List<GroupDeviceBean>>() {
                        @Override
                        public void onSuccess(List<GroupDeviceBean> groupDeviceBeans) {
                            dismissLoadingDialog();
                            for (GroupDeviceBean groupDeviceBean : groupDeviceBeans) {
                                GroupChoseDeviceBean bean = new GroupChoseDeviceBean();
                                // Only the device this screen was opened for starts selected, and
                                // only if it is online. This matches the rule that offline rows
                                // cannot be toggled.
                                if (groupDeviceBean.isOnline() && device_id.equals(groupDeviceBean.getDeviceBean().getDevId())) {
                                    bean.setSelect(true);
                                }
                                bean.setGroupDeviceBean(groupDeviceBean);
                                groupChoseDeviceBeanList.add(bean);
                            }
                            // One refresh after all rows are added, rather than one per row.
                            groupChoseDeviceAdapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // On failure the list stays empty, so any save attempt ends at the
                            // please-select toast.
                            dismissLoadingDialog();
                            ToastUtil.showToast(errorMessage);

                        }
                    });
        } else if (device_type == DEVICE_TYPE_WIFI) {
            showLoadingDialog();
            // The same row-building as the Zigbee branch, but candidates are matched by group and
            // product only.
            TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).queryDeviceListToAddGroup(group_id, product_id, new ITuyaResultCallback<List<GroupDeviceBean>>() {
                @Override
                public void onSuccess(List<GroupDeviceBean> groupDeviceBeans) {
                    dismissLoadingDialog();
                    for (GroupDeviceBean groupDeviceBean : groupDeviceBeans) {
                        GroupChoseDeviceBean bean = new GroupChoseDeviceBean();
                        if (groupDeviceBean.isOnline() && device_id.equals(groupDeviceBean.getDeviceBean().getDevId())) {
                            bean.setSelect(true);
                        }
                        bean.setGroupDeviceBean(groupDeviceBean);
                        groupChoseDeviceBeanList.add(bean);
                    }
                    groupChoseDeviceAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(errorMessage);

                }
            });
        }
    }


    /**
     * Collects the ids of selected rows in list order and stops with a toast if there are none.
     * Otherwise it opens a name dialog whose confirm button passes a non-blank trimmed name to
     * createDeviceGroup. The dialog is not dismissed here; a successful creation finishes the
     * activity instead.
     */
    @Override
    public void more() {
        super.more();
        // Cleared so that a second press of save does not keep ids from the first one.
        selectedDeviceIdList.clear();
        for (GroupChoseDeviceBean bean : groupChoseDeviceBeanList) {
            if (bean.isSelect()) {
                selectedDeviceIdList.add(bean.getGroupDeviceBean().getDeviceBean().getDevId());
            }
        }
        if (selectedDeviceIdList.size() == 0) {
            ToastUtil.showToast(getString(R.string.please_select_device));
            return;
        }
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_change_family_name)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        ((EditText) holder.getView(R.id.et_content)).setText(device_name + " " + ResourceUtil.getString(R.string.group));
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String newName = ((EditText) holder.getView(R.id.et_content)).getText().toString().trim();
                                // The name is trimmed before the check, so whitespace-only input
                                // is rejected as well, and the dialog stays open for another try.
                                if (StringUtil.isEmpty(newName)) {
                                    ToastUtil.showToast(getString(R.string.name_can_not_be_null));
                                } else {
                                    createDeviceGroup(newName);
                                }
                            }
                        });
                    }
                })
                .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100)
                .setShowBottom(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Creates the group for the current home on the path chosen by device_type. The loading dialog
     * shown here is closed in every final callback, including the nested Zigbee ones. Every
     * success path posts DeviceChangeEvent and finishes the screen.
     */
    private void createDeviceGroup(String name) {
        if (device_type == DEVICE_TYPE_ZIGBEE) {
            showLoadingDialog();
            TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId())
                    .createZigbeeGroup(product_id, mesh_id, name, new ITuyaResultCallback<CloudZigbeeGroupCreateBean>() {
                        @Override
                        public void onSuccess(CloudZigbeeGroupCreateBean cloudZigbeeGroupCreateBean) {
                            // The second Zigbee step adds the selected devices to the new group.
                            // The group id is passed as a string, built by concatenating it with
                            // an empty string.
                            TuyaHomeSdk.newZigbeeGroupInstance(FamilyManager.getInstance().getCurrentHomeId()).addDeviceToGroup(mesh_id, selectedDeviceIdList, "" + cloudZigbeeGroupCreateBean.getGroupId(), new ITuyaResultCallback<ZigbeeGroupCreateResultBean>() {
                                @Override
                                public void onSuccess(ZigbeeGroupCreateResultBean zigbeeGroupCreateResultBean) {
                                    dismissLoadingDialog();
                                    EventBus.getDefault().post(new Events.DeviceChangeEvent());
                                    // "Success" here means at least one device is listed as having
                                    // joined. Either way the event is posted and the screen
                                    // closes, because the group itself already exists.
                                    if (zigbeeGroupCreateResultBean != null && zigbeeGroupCreateResultBean.getSuccess() != null && zigbeeGroupCreateResultBean.getSuccess().size() > 0) {
                                        ToastUtil.showToast(getString(R.string.create_success));
                                    } else {
                                        ToastUtil.showToast(getString(R.string.create_fail));
                                    }
                                    finish();

                                }

                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    ToastUtil.showToast(errorMessage);
                                    dismissLoadingDialog();
                                    // The group exists by now, so the lists refresh and the
                                    // screen closes, as when no device joined.
                                    EventBus.getDefault().post(new Events.DeviceChangeEvent());
                                    finish();
                                }
                            });


                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // The cloud group was not created, so the screen and the name dialog
                            // stay open and the user can try again.
                            ToastUtil.showToast(errorMessage);
                            dismissLoadingDialog();
                        }
                    });
        } else if (device_type == DEVICE_TYPE_WIFI) {
            showLoadingDialog();
            TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId())
                    .createGroup(product_id, name, selectedDeviceIdList, new ITuyaResultCallback<Long>() {
                        @Override
                        public void onSuccess(Long groupId) {
                            dismissLoadingDialog();
                            EventBus.getDefault().post(new Events.DeviceChangeEvent());
                            ToastUtil.showToast(getString(R.string.create_success));
                            finish();
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // Creation failed, so the screen stays open with the dialog, as on the
                            // Zigbee path.
                            ToastUtil.showToast(errorMessage);
                            dismissLoadingDialog();

                        }
                    });


        }

    }

}
