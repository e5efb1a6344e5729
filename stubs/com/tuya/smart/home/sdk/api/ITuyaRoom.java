// Stand-in for the vendor's cloud SDK: one room: name and the devices and groups in it.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaRoom {
    void updateRoom(String name, IResultCallback callback);
    void addDevice(String devId, IResultCallback callback);
    void removeDevice(String devId, IResultCallback callback);
    void addGroup(long groupId, IResultCallback callback);
    void removeGroup(long groupId, IResultCallback callback);
}
