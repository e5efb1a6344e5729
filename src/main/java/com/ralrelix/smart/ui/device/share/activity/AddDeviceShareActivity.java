/*
 * Collects an account and a country calling code, then shares either a group or one device with
 * that account and reports RESULT_OK to the caller. initData reads the group id and device id from
 * the launching intent, and a group id of -1 selects the per-device path. The region row opens an
 * area picker whose result replaces the default code, and the title bar's more action submits. On
 * success the activity finishes, and on failure it stays open and shows the error text.
 */
package com.ralrelix.smart.ui.device.share.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.ShareIdBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.entity.Area;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.http.SocketBusiness;
import com.ralrelix.smart.ui.account.activity.AreaSelectActivity;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;

public class AddDeviceShareActivity extends BaseActivity {

    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.llRegion)
    View llRegion;
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    /**
     * Sent with every request; it stays "86" unless the area picker returns a code, and is kept as
     * the decimal string of that code.
     */
    private String countryCode = "86";
    private String devId;
    /**
     * -1 when the intent carries no group id; any other value sends the share through the group
     * request instead of the device-share call.
     */
    private long groupId;

    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.ty_share_add));
        title_bar.setTitleMore(getString(R.string.device_share));
        llRegion.setOnClickListener((v -> {
            // Request code 1 is the one onActivityResult matches to read the chosen area.
            startActivityForResult(new Intent(AddDeviceShareActivity.this, AreaSelectActivity.class), 1);
        }));
    }

    @Override
    public void more() {
        super.more();
        add(etAccount.getText().toString());
    }

    private void add(String account) {
        // A null or empty account returns before the loading dialog is shown, so no request is
        // sent.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(getString(R.string.please_input_account));
            return;
        }
        showLoadingDialog();
        ShareIdBean shareIdBean = new ShareIdBean();
        // Wraps the single device id in a one-element list; only the device branch below reads it.
        shareIdBean.setDevIds(new ArrayList<String>() {
            {
                add(devId);
            }
        });
        // The group path needs the current home id, the group id, the account and the country
        // code.
        if (groupId != -1) {
            new SocketBusiness().shareGroup(FamilyManager.getInstance().getCurrentHomeId(), groupId, account, countryCode, new Business.ResultListener<Object>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Object bizResult, String apiName) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Object bizResult, String apiName) {
                    dismissLoadingDialog();
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            // Shares the device list with the account inside the current home; success closes the
            // screen so DeviceShareActivity reloads its list.
            TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(FamilyManager.getInstance().getCurrentHomeId(), countryCode, account,
                    shareIdBean.getDevIds(), new ITuyaResultCallback<SharedUserInfoBean>() {
                        @Override
                        public void onSuccess(SharedUserInfoBean result) {
                            dismissLoadingDialog();
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            dismissLoadingDialog();
                            ToastUtil.showToast(errorMessage);
                        }
                    });
        }
    }

    protected void initData() {
        super.initData();
        // Read before any submit can happen, so add() always sees the launching intent's ids.
        groupId = getIntent().getLongExtra(Constant.GROUP_ID, -1);
        devId = getIntent().getStringExtra(Constant.DEVICE_ID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a choice delivers null data, which leaves the previous country
        // code in place.
        if (data == null) return;
        if (requestCode == 1) {//选择区号
            Area area = (Area) data.getSerializableExtra("area");
            // For example, an area whose code is 44 makes countryCode "44".
            countryCode = String.valueOf(area.getCode());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_share;
    }
}
