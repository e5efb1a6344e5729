/*
 * Shows the sub-devices of one gateway. The gateway id, name and icon arrive as intent extras, and
 * initData fetches the sub-device list from the SDK data instance. The callback counts the online
 * devices, refills deviceBeanList in place and refreshes SubDeviceAdapter. The same fetch runs
 * again on pull-to-refresh and on every DeviceChangeEvent. Tapping a sub-device opens either the
 * panel caller or the camera panel, chosen by its category or product id. The header buttons open
 * the manage screen and the add-sub-device screen. The fetch callback uses subDeviceAdapter, so
 * initView must have created it before any fetch completes.
 */
package com.ralrelix.smart.ui.device.spiritgateway;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.SubDeviceAdapter;
import com.ralrelix.smart.base.BaseActivity;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.ui.home.activity.ConfigDeviceSubActivity;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceGatewayDetailActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_online_device_count)
    TextView tv_online_device_count;
    @BindView(R.id.rv_added_device)
    RecyclerView rv_added_device;

    /**
     * Gateway extras read once in initData and passed on unchanged in the bundles built by
     * onClick.
     */
    private String device_id;
    private String device_name;
    private String device_icon;
    /**
     * Given to SubDeviceAdapter at construction and refilled in place by getSubDevList;
     * onItemClick indexes it by row position, so it has to match the rows the adapter shows.
     */
    private ArrayList<DeviceBean> deviceBeanList = new ArrayList<>();
    private SubDeviceAdapter subDeviceAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_gateway_detail;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        initRefreshLayout();
        rv_added_device.setLayoutManager(new LinearLayoutManager(mContext));
        subDeviceAdapter = new SubDeviceAdapter(mContext, R.layout.item_sub_device, deviceBeanList);
        subDeviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DeviceBean deviceBean = deviceBeanList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("device_id", deviceBean.getDevId());
                bundle.putString("device_name", deviceBean.getName());
                bundle.putString("device_icon", deviceBean.getIconUrl());
                // A sub-device whose category or product id equals any listed code is handed to
                // the panel caller service, looked up through MicroContext by interface name;
                // supporting another device type here means extending this condition.
                if (("wfcon".equals(deviceBean.getProductBean().getCategory())) || ("xxkf8kju".equals(deviceBean.getProductId())) || ("P3nWQJz0".equals(deviceBean.getProductId())) || ("sos".equals(deviceBean.getProductBean().getCategory())) || ("rqbj".equals(deviceBean.getProductBean().getCategory())) || ("sgbj".equals(deviceBean.getProductBean().getCategory())) || ("ywbj".equals(deviceBean.getProductBean().getCategory())) || ("mcs".equals(deviceBean.getProductBean().getCategory())) || ("b3ov3nor".equals(deviceBean.getProductId())) || ("wnykq".equals(deviceBean.getProductBean().getCategory())) || ("ldcg".equals(deviceBean.getProductBean().getCategory())) || ("cawf3cll".equals(deviceBean.getProductId())) || ("4vehpp11".equals(deviceBean.getProductId())) || ("bblambzo".equals(deviceBean.getProductId())) || ("jzzj1cbj".equals(deviceBean.getProductId())) || ("ybypaqca".equals(deviceBean.getProductId())) || ("SN0lQcmU5hXWEVpv".equals(deviceBean.getProductId())) || ("8tTYbeEB".equals(deviceBean.getProductId())) || ("xaabybja".equals(deviceBean.getProductId())) || ("ixotxhzk".equals(deviceBean.getProductId())) || ("tla1n6asabpnygpo".equals(deviceBean.getProductId())) || ("qi3yheltauvontqb".equals(deviceBean.getProductId())) || ("azfk7ltu".equals(deviceBean.getProductId())) || ("HaoiuWzy".equals(deviceBean.getProductId())) || ("wxkg".equals(deviceBean.getProductBean().getCategory())) || ("ae7lasxoqs0e0lay".equals(deviceBean.getProductId())) || ("zppxzwqx".equals(deviceBean.getProductId()))) {
                    AbsPanelCallerService service = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName());
                    service.goPanelWithCheckAndTip(mActivity, deviceBean.getDevId());
                } else if ("FkZZW6uCcEm8pnEb".equals(deviceBean.getProductId())) {
                    Bundle bundle_camera = new Bundle();
                    bundle_camera.putString("extra_camera_uuid", deviceBean.getDevId());
                    Intent intent = new Intent(mContext, CameraPanelActivity.class);
                    intent.putExtras(bundle_camera);
                    mContext.startActivity(intent);
                }
                // These logs run on every tap, matched or not, and show the product id and
                // category that decide the branch above.
                LogUtil.e("deviceBean.getProductId():" + deviceBean.getProductId());
                LogUtil.e("deviceBean.getProductBean().getCategory():" + deviceBean.getProductBean().getCategory());
                LogUtil.e("deviceBean.getDevId():" + deviceBean.getDevId());
            }
        });
        rv_added_device.setAdapter(subDeviceAdapter);
    }

    private void initRefreshLayout() {
        // Load-more is disabled, so only onRefresh is reachable and the whole sub-device list
        // always arrives in one fetch.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refresh_layout.finishLoadMore(1500);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes after a fixed 1000 ms whether or not the fetch has
                // returned; the fetch shows its own loading dialog until its callback runs.
                refresh_layout.finishRefresh(1000);
                getSubDevList();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Without extras, device_id stays null and is passed as is to both newDeviceInstance and
        // getSubDevList.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            device_id = bundle.getString("device_id");
            device_name = bundle.getString("device_name");
            device_icon = bundle.getString("device_icon");
        }
        tv_name.setText(device_name);
        mDevice = TuyaHomeSdk.newDeviceInstance(device_id);
        getSubDevList();
    }

    private void getSubDevList() {
        showLoadingDialog();
        TuyaHomeSdk.getDataInstance().getSubDevList(device_id, new ITuyaDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                dismissLoadingDialog();
                // Only a flag equal to Boolean.TRUE counts, so a null flag counts as offline; for
                // example, flags true, false and null give 1.
                int onlineCount = 0;
                for (DeviceBean bean : result) {
                    if (Boolean.TRUE.equals(bean.getIsOnline())) onlineCount++;
                }
                // Concatenating with "" turns the int into a string, so setText takes the text
                // overload and does not read the number as a string resource id.
                tv_online_device_count.setText("" + onlineCount);
                // Clearing before addAll replaces the old rows instead of appending; an empty
                // result empties the list and shows 0 online.
                deviceBeanList.clear();
                deviceBeanList.addAll(result);
                subDeviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure, the previous list and online count stay on screen, and only the
                // SDK's message is shown.
                dismissLoadingDialog();
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /**
     * Back closes the screen, edit opens the manage screen with id, name and icon, and add opens
     * ConfigDeviceSubActivity with only the gateway id.
     */
    @OnClick({R.id.iv_back, R.id.iv_edit, R.id.tv_add_sub_device})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.iv_edit: {
                Bundle bundle = new Bundle();
                bundle.putString("device_id", device_id);
                bundle.putString("device_name", device_name);
                bundle.putString("device_icon", device_icon);
                startActivity(DeviceGatewayDetailManagerActivity.class, bundle);
                break;
            }
            case R.id.tv_add_sub_device: {
                Bundle bundle = new Bundle();
                bundle.putString("device_id", device_id);
                startActivity(ConfigDeviceSubActivity.class, bundle);
                break;
            }
        }
    }

    /**
     * Delivered on the main thread because it shows a dialog and updates views; every
     * DeviceChangeEvent causes a full refetch, whichever device it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(Events.DeviceChangeEvent event) {
        getSubDevList();
    }

    private ITuyaDevice mDevice;
}
