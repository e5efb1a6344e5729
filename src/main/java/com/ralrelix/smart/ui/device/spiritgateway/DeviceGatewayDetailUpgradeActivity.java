/*
 * Lists the device's firmware entries whose upgrade status is 1 and runs an over-the-air update
 * when the user taps one. initData reads device_id, loads the device bean, creates the OTA
 * instance and registers its listener, attaches the adapter, and then calls getOtaInfo to fill the
 * list. A tap checks the online flag, opens a progress dialog and starts the OTA. Progress
 * callbacks move the dialog's bar; success, failure and timeout close the dialog, and success also
 * closes the screen. The OTA instance lives as long as the activity and is released in onDestroy.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.UpgradeAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ResourceUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeviceGatewayDetailUpgradeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_upgrade)
    RecyclerView rv_upgrade;

    private String device_id;
    /**
     * Looked up once in initData and reused for the online check on every upgrade tap.
     */
    private DeviceBean deviceBean;
    /**
     * Holds only the entries kept by getOtaInfo and is shared with the adapter.
     */
    private ArrayList<UpgradeInfoBean> upgradeInfoBeanList = new ArrayList<>();
    private UpgradeAdapter upgradeAdapter;
    private ProgressHandler mProgressHandler;
    private ITuyaOta iTuyaOta;
    /**
     * Set only when the progress dialog builds its view; until then it is null, which is why
     * onProgress checks it.
     */
    private ProgressBar pb_progress;
    /**
     * Replaced on each call to showProgressDialog; it stays null until the first upgrade tap, so
     * each callback checks it before dismissing.
     */
    private BaseDialog progressDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_gateway_detail_upgrade;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, ResourceUtil.getString(R.string.firmware_information));
    }


    @Override
    protected void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            device_id = extras.getString("device_id");
        }
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(device_id);
        iTuyaOta = TuyaHomeSdk.newOTAInstance(device_id);
        // Registered before the adapter is attached, so the listener is already in place before
        // any tap can call startOta.
        iTuyaOta.setOtaListener(new IOtaListener() {

            @Override
            public void onSuccess(int type) {
                LogUtil.e("pb_progress:-----" + type);
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(getString(R.string.update_done));
                finish();
            }

            @Override
            public void onFailure(int type, String code, String error) {
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
                // On failure the screen stays open, so the user can tap the entry again.
                ToastUtil.showToast(error);
            }

            @Override
            public void onFailureWithText(int type, String code, OTAErrorMessageBean errorBean) {
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
                // Shows the text carried by the error bean instead of the plain error string.
                ToastUtil.showToast(errorBean.getText());
            }

            @Override
            public void onStatusChanged(int type, int status) {
            }

            @Override
            public void onProgress(int type, int progress) {
                LogUtil.e("pb_progress:****" + progress);
                if (null != pb_progress) {
                    pb_progress.setProgress(progress);
                }
            }

            @Override
            public void onTimeout(int type) {
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(getString(R.string.update_outtime));
            }

        });
        rv_upgrade.setLayoutManager(new LinearLayoutManager(mContext));
        upgradeAdapter = new UpgradeAdapter(mContext, R.layout.item_upgrade, upgradeInfoBeanList);
        upgradeAdapter.setOnUpgradeClickListener(new UpgradeAdapter.OnUpgradeClickListener() {
            @Override
            public void onUpgradeClick(int position) {
                // Offline devices are refused before any dialog opens or any OTA call is made.
                if (!deviceBean.getIsOnline()) {
                    ToastUtil.showToast(getString(R.string.device_has_offline));
                    return;
                }
                showProgressDialog();
                iTuyaOta.startOta();
            }
        });
        rv_upgrade.setAdapter(upgradeAdapter);

        getOtaInfo();
    }

    /**
     * Fetches the firmware list behind a loading dialog. On success it appends only entries whose
     * status is 1 and refreshes the adapter; on failure it shows the error and leaves the list
     * empty. It appends without clearing, and initData is its only caller. For example, entries
     * with statuses 0, 1 and 2 leave one row, the entry with 1.
     */
    private void getOtaInfo() {
        showLoadingDialog();
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {

                dismissLoadingDialog();
                for (UpgradeInfoBean upgradeInfoBean : list) {
                    if (1 == upgradeInfoBean.getUpgradeStatus()) {
                        upgradeInfoBeanList.add(upgradeInfoBean);
                    }
                }
                upgradeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * Builds a dialog that a touch outside cannot close. Its cancel button dismisses the dialog
     * and finishes the activity, which leads to onDestroy releasing the OTA instance.
     */
    private void showProgressDialog() {
        progressDialog = CommonDialog.newInstance().setLayoutId(R.layout.dialog_show_progress).setConvertListener(new ViewConvertListener() {

            @Override
            public void convertView(ViewHolder holder, final BaseDialog dialog) {
                pb_progress = holder.getView(R.id.pb_progress);
                holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }

        }).setWidth(DisplayUtil.px2dp(DisplayUtil.getWindowWidth()) - 100).setShowBottom(false).setOutCancel(false).show(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with newOTAInstance in initData; every path that closes this screen ends here.
        iTuyaOta.onDestroy();
    }

    /**
     * Maps a message's arg1 to an action: below 0 closes the screen, 0 to 99 sets the progress
     * bar, and 100 or more shows the done toast and closes. For example, 42 moves the bar to 42.
     * It holds the activity only weakly, so a queued message does not keep a destroyed activity
     * alive, and the message is ignored once the activity has been collected.
     */
    private static class ProgressHandler extends Handler {
        private final WeakReference<DeviceGatewayDetailUpgradeActivity> mActivity;

        private ProgressHandler(DeviceGatewayDetailUpgradeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DeviceGatewayDetailUpgradeActivity activity = mActivity.get();
            if (activity != null) {
                if (msg.arg1 < 0) {
                    activity.finish();
                } else if (msg.arg1 < 100) {
                    activity.pb_progress.setProgress(msg.arg1);
                } else {
                    ToastUtil.showToast(activity.getString(R.string.update_done));
                    activity.finish();
                }
            }
            super.handleMessage(msg);
        }
    }

}
