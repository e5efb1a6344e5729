// Stand-in for the vendor's cloud SDK: one home: details, rooms, groups, order, listeners, weather.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.callback.IGetHomeWetherCallBack;
import com.tuya.smart.home.sdk.callback.IIGetHomeWetherSketchCallBack;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;
import java.util.Map;

public interface ITuyaHome {
    void getHomeDetail(ITuyaHomeResultCallback callback);
    void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback);
    void updateHome(String name, double lon, double lat, String geoName, List<String> rooms, boolean overWriteRoom, IResultCallback callback);
    void dismissHome(IResultCallback callback);
    void addRoom(String name, ITuyaRoomResultCallback callback);
    void removeRoom(long roomId, IResultCallback callback);
    void sortRoom(List<Long> idList, IResultCallback callback);
    void sortDevInHome(String homeId, List<DeviceAndGroupInHomeBean> list, IResultCallback callback);
    void registerHomeStatusListener(ITuyaHomeStatusListener listener);
    void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener);
    void registerHomeDeviceStatusListener(ITuyaHomeDeviceStatusListener listener);
    void unRegisterHomeDeviceStatusListener(ITuyaHomeDeviceStatusListener listener);
    void getHomeWeatherSketch(double lon, double lat, IIGetHomeWetherSketchCallBack callback);
    void getHomeWeatherDetail(int limit, Map<String, Object> unit, IGetHomeWetherCallBack callback);
    void queryDeviceListToAddGroup(long groupId, String productId, ITuyaResultCallback<List<GroupDeviceBean>> callback);
    void queryZigbeeDeviceListToAddGroup(long groupId, String productId, String meshId, ITuyaResultCallback<List<GroupDeviceBean>> callback);
    void createGroup(String productId, String name, List<String> devIds, ITuyaResultCallback<Long> callback);
    void createZigbeeGroup(String productId, String meshId, String name, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback);
}
