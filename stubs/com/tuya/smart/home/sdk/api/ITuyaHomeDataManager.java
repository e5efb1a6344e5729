// Stand-in for the vendor's cloud SDK: the synchronous cache of homes, rooms, devices, groups and dps.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.List;

public interface ITuyaHomeDataManager {
    Object getDp(String devId, String dpId);
    DeviceBean getDeviceBean(String devId);
    GroupBean getGroupBean(long groupId);
    HomeBean getHomeBean(long homeId);
    RoomBean getRoomBean(long roomId);
    RoomBean getDeviceRoomBean(String devId);
    List<DeviceBean> getHomeDeviceList(long homeId);
    List<GroupBean> getHomeGroupList(long homeId);
    List<RoomBean> getHomeRoomList(long homeId);
    List<DeviceBean> getRoomDeviceList(long roomId);
    List<GroupBean> getRoomGroupList(long roomId);
    void getSubDevList(String meshId, ITuyaDataCallback<List<DeviceBean>> callback);
}
