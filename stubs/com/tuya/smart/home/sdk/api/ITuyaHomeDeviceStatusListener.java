// Stand-in for the vendor's cloud SDK: told of dp and online changes of a home's devices.
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeDeviceStatusListener {
    void onDeviceDpUpdate(String devId, String dpStr);
    void onDeviceStatusChanged(String devId, boolean online);
    void onDeviceInfoUpdate(String devId);
}
