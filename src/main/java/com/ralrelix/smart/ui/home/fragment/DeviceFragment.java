/*
 * Lists the device groups and devices of either one room or the whole current home, and opens the
 * matching control panel when a row is tapped. newInstance packs the room flag, id and name into
 * the arguments, and initData reads them back, builds the adapter over deviceGroupBeanList and
 * then calls getDeviceList. getDeviceList refills that same list in place, sorts it and notifies
 * the adapter, so the click handler's positions index the rows that were drawn. Each row has type
 * 1 for a device or type 2 for a group, and the click handler branches on that type.
 */
package com.ralrelix.smart.ui.home.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.DeviceAdapter;
import com.ralrelix.smart.base.BaseFragment;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.entity.DeviceGroupBean;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.helper.SpacesItemDecoration;
import com.ralrelix.smart.manager.DeviceManager;
import com.ralrelix.smart.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceFragment extends BaseFragment {
    /**
     * Holds the most recently created fragment; each newInstance call replaces it.
     */
    private static DeviceFragment instance = null;
    private DeviceAdapter deviceAdapter;
    /**
     * Handed to the adapter in initData; getDeviceList clears and refills this same list rather
     * than assigning a new one.
     */
    private ArrayList<DeviceGroupBean> deviceGroupBeanList = new ArrayList<>();
    private boolean isRoom = false;
    private Long roomId = -1L;

    /**
     * roomId is unboxed by putLong, so it must not be null; in home mode the id is stored but
     * getDeviceList does not use it.
     */
    public static DeviceFragment newInstance(boolean isRoom, Long roomId, String roomName) {
        instance = new DeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_room", isRoom);
        bundle.putLong("room_id", roomId);
        bundle.putString("room_name", roomName);
        instance.setArguments(bundle);
        return instance;
    }

    @BindView(R.id.rv_device)
    RecyclerView rv_device;

    @Override
    protected void initData() {
        super.initData();
        // Arguments are present only when the fragment was created through newInstance; otherwise
        // getArguments returns null and these reads throw.
        isRoom = getArguments().getBoolean("is_room");
        roomId = getArguments().getLong("room_id");
        String roomName = getArguments().getString("room_name");

        rv_device.setLayoutManager(new LinearLayoutManager(mContext));
        deviceAdapter = new DeviceAdapter(mContext, R.layout.item_device, deviceGroupBeanList);
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes deviceGroupBeanList, which getDeviceList has already sorted
                // into display order.
                DeviceGroupBean deviceGroupBean = deviceGroupBeanList.get(position);
                // Type 1 rows carry a DeviceBean; any other type is treated as a group row and
                // reads getGroupBean instead.
                if (deviceGroupBean.getType() == 1) {
                    // Devices of category "sp" open the camera panel
                    if ("sp".equals(deviceGroupBean.getDeviceBean().getProductBean().getCategory())) {
                        Bundle extras = new Bundle();
                        extras.putString("extra_camera_uuid", deviceGroupBean.getDeviceBean().getDevId());
                        // Routes to the camera panel, passing the device id as the camera uuid
                        // extra.
                        UrlRouter.execute(new UrlBuilder(getActivity(), "camera_panel_2").putExtras(extras));
                    } else {
                        ((AbsPanelCallerService) MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName())).goPanelWithCheckAndTip(getActivity(), deviceGroupBean.getDeviceBean().getDevId());

                        // Error-level logging of the tapped device's product id, category and id,
                        // kept for diagnosis only.
                        LogUtil.e("deviceBean.getProductId():" + deviceGroupBean.getDeviceBean().getProductId());
                        LogUtil.e("deviceBean.getProductBean().getCategory():" + deviceGroupBean.getDeviceBean().getProductBean().getCategory());
                        LogUtil.e("deviceBean.getDevId():" + deviceGroupBean.getDeviceBean().getDevId());
                    }
                } else {

                    // isAdmin is true only when the current home's bean is loaded and the user is
                    // its admin. A missing home bean counts as not admin.
                    boolean isAdmin = true;
                    // The home bean is fetched twice; a null result short-circuits before isAdmin
                    // is called on it.
                    if (null == TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId())
                            || !TuyaHomeSdk.getDataInstance().getHomeBean(FamilyManager.getInstance().getCurrentHomeId()).isAdmin()) {
                        isAdmin = false;
                    }

                    ((AbsPanelCallerService) MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService.class.getName()))
                            .goPanelWithCheckAndTip(getActivity(), deviceGroupBean.getGroupBean().getId(), isAdmin);

                    // Logs the group's product id and group id under the same labels used for
                    // devices.
                    LogUtil.e("deviceBean.getProductId():" + deviceGroupBean.getGroupBean().getProductId());
                    LogUtil.e("deviceBean.getDevId():" + deviceGroupBean.getGroupBean().getId());
                }
            }
        });
        rv_device.addItemDecoration(new SpacesItemDecoration(15));
        rv_device.setAdapter(deviceAdapter);


        // Fills the list once at setup; nothing else shown here calls getDeviceList again.
        getDeviceList();
    }

    /**
     * Rebuilds the rows from the SDK's cached data. Room mode adds the room's groups then its
     * devices; home mode adds shared devices, then the home's groups, then its devices. Either way
     * the list is then sorted by descending display order.
     */
    private void getDeviceList() {
        if (isRoom) {
            List<DeviceBean> deviceBeanList = TuyaHomeSdk.getDataInstance().getRoomDeviceList(roomId);
            List<GroupBean> groupBeanList = TuyaHomeSdk.getDataInstance().getRoomGroupList(roomId);

            // Clearing first keeps repeated calls from duplicating rows.
            deviceGroupBeanList.clear();

            for (GroupBean groupBean : groupBeanList) {
                DeviceGroupBean deviceGroupBean = new DeviceGroupBean();
                deviceGroupBean.setType(2);
                deviceGroupBean.setGroupBean(groupBean);
                deviceGroupBean.setRoomName("");

                // Groups are ranked by their home display order, the same key the devices below
                // use.
                deviceGroupBean.setHomeDisplayOrder(groupBean.getHomeDisplayOrder());
                deviceGroupBeanList.add(deviceGroupBean);
            }
            for (DeviceBean deviceBean : deviceBeanList) {
                DeviceGroupBean deviceGroupBean = new DeviceGroupBean();
                deviceGroupBean.setType(1);
                deviceGroupBean.setDeviceBean(deviceBean);
                deviceGroupBean.setRoomName("");
                deviceGroupBean.setHomeDisplayOrder(deviceBean.getHomeDisplayOrder());
                deviceGroupBeanList.add(deviceGroupBean);
            }

            // Sorts in descending order: for orders 3 and 7, compare(3, 7) returns 7 - 3 = 4, so
            // the 7 row comes first. Collections.sort is stable, so rows with equal order keep
            // their insertion order, groups before devices.
            Collections.sort(deviceGroupBeanList, new Comparator<DeviceGroupBean>() {
                @Override
                public int compare(DeviceGroupBean o1, DeviceGroupBean o2) {
                    return o2.getHomeDisplayOrder() - o1.getHomeDisplayOrder();
                }
            });
            // Notified only after sorting so the view never shows the unsorted order.
            deviceAdapter.notifyDataSetChanged();
        } else {
            // Both home lists use the id FamilyManager reports as current; unlike the shared list
            // they are not null-checked.
            List<DeviceBean> deviceBeanList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(FamilyManager.getInstance().getCurrentHomeId());
            List<GroupBean> groupBeanList = TuyaHomeSdk.getDataInstance().getHomeGroupList(FamilyManager.getInstance().getCurrentHomeId());
            List<DeviceBean> shareDeviceBeanList = DeviceManager.getInstance().getShareDeviceList();

            deviceGroupBeanList.clear();
            // The shared list may be null, in which case no shared rows are added.
            if (shareDeviceBeanList != null) {
                for (DeviceBean deviceBean : shareDeviceBeanList) {
                    DeviceGroupBean deviceGroupBean = new DeviceGroupBean();
                    deviceGroupBean.setType(1);
                    deviceGroupBean.setDeviceBean(deviceBean);
                    deviceGroupBean.setRoomName("");
                    // Shared devices are ranked by getDisplayOrder, not getHomeDisplayOrder as
                    // home devices are.
                    deviceGroupBean.setHomeDisplayOrder(deviceBean.getDisplayOrder());
                    deviceGroupBeanList.add(deviceGroupBean);
                }
            }
            for (GroupBean groupBean : groupBeanList) {
                DeviceGroupBean deviceGroupBean = new DeviceGroupBean();
                deviceGroupBean.setType(2);
                deviceGroupBean.setGroupBean(groupBean);
                deviceGroupBean.setRoomName("");

                deviceGroupBean.setHomeDisplayOrder(groupBean.getHomeDisplayOrder());
                deviceGroupBeanList.add(deviceGroupBean);
            }
            for (DeviceBean deviceBean : deviceBeanList) {
                DeviceGroupBean deviceGroupBean = new DeviceGroupBean();
                deviceGroupBean.setType(1);
                deviceGroupBean.setDeviceBean(deviceBean);
                deviceGroupBean.setRoomName("");
                deviceGroupBean.setHomeDisplayOrder(deviceBean.getHomeDisplayOrder());
                deviceGroupBeanList.add(deviceGroupBean);
            }

            // Same descending comparator; ties keep insertion order, so shared devices precede
            // groups, which precede home devices.
            Collections.sort(deviceGroupBeanList, new Comparator<DeviceGroupBean>() {
                @Override
                public int compare(DeviceGroupBean o1, DeviceGroupBean o2) {
                    return o2.getHomeDisplayOrder() - o1.getHomeDisplayOrder();
                }
            });
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }
}
