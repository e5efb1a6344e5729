/*
 * Shows a device group's settings and acts on the group. initData reads device_id and group_id,
 * looks up the cached device and group beans, shows the group name and creates the ITuyaGroup
 * handle. Rename, dismiss and onDestroy all use that handle. Clicks route through one onClick:
 * rename opens a dialog, share opens member invitation for the current home, and manage devices
 * launches GroupChoseDeviceActivity with the device's details. Remove asks for confirmation and
 * dismisses the group, and feedback opens a help page if that service exists. Successful changes
 * post DeviceChangeEvent.
 */
package com.ralrelix.smart.ui.device.devicegroup;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.feedback.api.FeedbackService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.event.type.PageCloseEventModel;
import com.ralrelix.smart.R;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.ui.home.activity.FamilyAddMemberActivity;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ConfirmDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class GroupDetailManagerActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;

    private String device_id;
    /**
     * Looked up from the SDK's cached data; it may be null, and the manage-devices click checks
     * for that.
     */
    private DeviceBean deviceBean;
    private Long group_id;
    private GroupBean groupBean;
    /**
     * Created in initData and released in onDestroy, so it lives for as long as the screen does.
     */
    private ITuyaGroup mITuyaGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_detail_manager;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, "");
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            device_id = extras.getString("device_id");
            // Bundle.getLong reads a missing group_id as 0.
            group_id = extras.getLong("group_id");
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device_id);
            groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(group_id);
        }

        // If the group is not in the cache, the name label keeps its layout text.
        if (groupBean != null) {
            tv_group_name.setText(groupBean.getName());
        }
        mITuyaGroup = TuyaHomeSdk.newGroupInstance(group_id);


    }

    @OnClick({R.id.ll_group_name, R.id.ll_manager_group_device, R.id.ll_group_share, R.id.ll_question_and_feedback, R.id.tv_remove_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_group_name:
                changeGroupName();
                break;
            case R.id.ll_group_share:
                Bundle bundle = new Bundle();
                // Sharing passes the current home's id, not the group's.
                bundle.putLong("home_id", FamilyManager.getInstance().getCurrentHomeId());
                startActivity(FamilyAddMemberActivity.class, bundle);
                break;
            case R.id.ll_manager_group_device:
                Bundle chooseDeviceBundle = new Bundle();
                // Needs deviceBean from initData; without it the click does nothing. These keys
                // and types must match what GroupChoseDeviceActivity.initData reads, and the
                // Zigbee sub-device flag picks its SDK path.
                if (deviceBean == null) {
                    break;
                }
                chooseDeviceBundle.putInt("device_type", deviceBean.isZigBeeSubDev() ? GroupChoseDeviceActivity.DEVICE_TYPE_ZIGBEE : GroupChoseDeviceActivity.DEVICE_TYPE_WIFI);
                chooseDeviceBundle.putString("device_id", device_id);
                chooseDeviceBundle.putString("device_name", deviceBean.getName());
                chooseDeviceBundle.putLong("group_id", group_id);
                chooseDeviceBundle.putString("product_id", deviceBean.getProductId());
                chooseDeviceBundle.putString("parent_id", deviceBean.getParentId());
                chooseDeviceBundle.putString("mesh_id", deviceBean.getMeshId());
                startActivity(GroupChoseDeviceActivity.class, chooseDeviceBundle);
                break;
            case R.id.tv_remove_group:
                ConfirmDialog.newInstance(getString(R.string.hint), getString(R.string.sure_to_remove_group)).setCancelConfirmOption(new ConfirmDialog.CancelConfirmOption() {
                    @Override
                    public void confirm() {
                        showLoadingDialog();
                        // Dismissing the group closes the screen only on success; on error the
                        // loading dialog closes and the message is shown.
                        mITuyaGroup.dismissGroup(new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                dismissLoadingDialog();
                                ToastUtil.showToast(error);
                            }

                            @Override
                            public void onSuccess() {
                                dismissLoadingDialog();
                                // Posts PageCloseEventModel on the SDK's event bus and
                                // DeviceChangeEvent on the default EventBus, then finishes the
                                // screen.
                                TuyaSmartSdk.getEventBus().post(new PageCloseEventModel());
                                EventBus.getDefault().post(new Events.DeviceChangeEvent());
                                ToastUtil.showToast(getString(R.string.operation_succeeded));
                                finish();
                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                }).setWidth(DisplayUtil.px2dp((int) (DisplayUtil.getWindowWidth() * 0.65)))
                        .show(getSupportFragmentManager());
                break;
            case R.id.ll_question_and_feedback:
                // If no FeedbackService is registered, the click does nothing.
                FeedbackService feedbackService = MicroContext.findServiceByInterface(FeedbackService.class.getName());
                if (feedbackService != null) {
                    feedbackService.jumpToWebHelpPage(mContext);
                }
                break;
        }
    }

    /**
     * Opens a dialog pre-filled with the name currently shown. Confirm trims the input, rejects a
     * blank name and calls renameGroup. Only success updates the label, posts DeviceChangeEvent
     * and closes the dialog, so after an error the user can edit and retry.
     */
    private void changeGroupName() {
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_change_family_name)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {
                        ((EditText) holder.getView(R.id.et_content)).setText(tv_group_name.getText());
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
                                if (StringUtil.isEmpty(newName)) {
                                    ToastUtil.showToast(getString(R.string.name_can_not_be_null));
                                } else {
                                    showLoadingDialog();
                                    mITuyaGroup.renameGroup(newName, new IResultCallback() {
                                        @Override
                                        public void onError(String code, String error) {
                                            dismissLoadingDialog();
                                            ToastUtil.showToast(error);

                                        }

                                        @Override
                                        public void onSuccess() {
                                            dismissLoadingDialog();
                                            tv_group_name.setText(newName);
                                            EventBus.getDefault().post(new Events.DeviceChangeEvent());
                                            ToastUtil.showToast(getString(R.string.modify_success));
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        });
                    }
                })
                .setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100)
                .setShowBottom(false)
                .show(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the group handle created in initData.
        mITuyaGroup.onDestroy();
    }
}
