/*
 * Lists the accounts a device or group is shared with and opens AddDeviceShareActivity to add
 * another. initData reads the group and device ids, sets isGroup from whether the group id is -1,
 * and loads the list. Group lists come from SocketBusiness as a JSON array parsed by hand, and
 * device lists come from the home SDK as ready beans. Each path hands the adapter a fresh list and
 * shows llEmpty when there are no rows. A RESULT_OK from the add screen triggers a reload, and a
 * row's delete button opens a confirmation dialog.
 */
package com.ralrelix.smart.ui.device.share.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.utils.DialogUtil;
import com.ralrelix.smart.R;
import com.ralrelix.smart.app.Constant;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.http.SocketBusiness;
import com.ralrelix.smart.ui.device.share.adapter.DeviceShareAdapter;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceShareActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llEmpty)
    View llEmpty;
    @BindView(R.id.btnAddShare)
    View btnAddShare;
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    /**
     * Created with the activity and attached in initData before the first load, so the load
     * callbacks always have an adapter to fill.
     */
    private DeviceShareAdapter deviceShareAdapter = new DeviceShareAdapter();
    private long groupId;
    private String devId;
    /**
     * Fixed once in initData; it uses the same -1 rule as AddDeviceShareActivity, so both screens
     * take the matching path.
     */
    private boolean isGroup;

    @Override
    protected void initView() {
        super.initView();
        initTitleBar(title_bar, getString(R.string.device_share));
    }

    public void initData() {
        recyclerView.setAdapter(deviceShareAdapter);
        groupId = getIntent().getLongExtra(Constant.GROUP_ID, -1);
        isGroup = groupId != -1;
        devId = getIntent().getStringExtra(Constant.DEVICE_ID);
        getShareList();

        // Both ids are passed on unchanged, so the add screen picks the same group or device
        // branch as this list.
        btnAddShare.setOnClickListener((v -> startActivityForResult(new Intent(this, AddDeviceShareActivity.class).
                putExtra(Constant.DEVICE_ID, devId).
                putExtra(Constant.GROUP_ID, groupId), 100)));

        deviceShareAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the delete child view reacts; other child clicks are ignored.
            if (view.getId() == R.id.tvDelete) {
                showDeleteShareTip(this, deviceShareAdapter.getItem(position));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads, whatever the request code.
        if (resultCode == RESULT_OK) {
            getShareList();
        }
    }

    private void showDeleteShareTip(AppCompatActivity activity, SharedUserInfoBean sharedUserInfoBean) {
        // The remark name is wrapped in double quotes before it is placed in the message; for
        // example, Kitchen becomes "Kitchen".
        DialogUtil.simpleConfirmDialog(activity, activity.getResources().getString(R.string.hint),
                String.format(activity.getResources().getString(R.string.sure_delete_share), "\"" + sharedUserInfoBean.getRemarkName() + "\""),
                (dialog, which) -> LogUtil.e(String.valueOf(which)));
    }

    public void getShareList() {
        // Shown before branching, and each callback of both paths dismisses it.
        showLoadingDialog();
        if (isGroup) {
            new SocketBusiness().getShareGroup(groupId, new Business.ResultListener<Object>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Object bizResult, String apiName) {
                    // A failed request leaves the adapter's current rows as they were and shows
                    // the empty view over them.
                    ToastUtil.showToast(bizResponse.errorMsg);
                    dismissLoadingDialog();
                    llEmpty.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Object bizResult, String apiName) {
                    dismissLoadingDialog();
                    try {
                        // The response result must be a JSON array of objects; each object's
                        // headPic, username, mobile, id and name fill one bean's icon, user name,
                        // mobile, member id and remark name.
                        JSONArray array = new JSONArray(bizResponse.getResult());
                        if (array.length() > 0) {
                            List<SharedUserInfoBean> datas = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                SharedUserInfoBean bean = new SharedUserInfoBean();
                                JSONObject object = array.getJSONObject(i);
                                // A missing text key reads as empty; getLong still throws when
                                // the id is missing, which drops the list to the catch below.
                                bean.setIconUrl(object.optString("headPic"));
                                bean.setUserName(object.optString("username"));
                                bean.setMobile(object.optString("mobile"));
                                bean.setMemeberId(object.getLong("id"));
                                bean.setRemarkName(object.optString("name"));
                                datas.add(bean);
                            }
                            // Rows exist, so the empty view is hidden before the new list is
                            // shown.
                            llEmpty.setVisibility(View.GONE);
                            deviceShareAdapter.setNewInstance(datas);
                        } else {
                            // An empty array clears the rows and shows the empty view.
                            deviceShareAdapter.setNewInstance(new ArrayList<>());
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Bad JSON or a missing id shows the empty view and keeps whatever rows
                        // were shown before.
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            TuyaHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, new ITuyaResultCallback<List<SharedUserInfoBean>>() {
                @Override
                public void onSuccess(List<SharedUserInfoBean> result) {
                    // A null result is handled the same as an empty list.
                    if (result == null || result.size() == 0) {
                        deviceShareAdapter.setNewInstance(new ArrayList<>());
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        deviceShareAdapter.setNewInstance(result);
                        llEmpty.setVisibility(View.GONE);
                    }
                    dismissLoadingDialog();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    dismissLoadingDialog();
                    // An error shows the empty view and leaves the adapter's rows as they were.
                    llEmpty.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_share;
    }
}
