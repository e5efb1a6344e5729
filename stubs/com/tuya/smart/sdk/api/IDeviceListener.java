// Stand-in for the vendor's cloud SDK: listener of one device (dp reports as a map).
package com.tuya.smart.sdk.api;

import java.util.Map;

public interface IDeviceListener {
    void onDpUpdate(String devId, Map<String, Object> dpStr);
    void onRemoved(String devId);
    void onStatusChanged(String devId, boolean online);
    void onNetworkStatusChanged(String devId, boolean status);
    void onDevInfoUpdate(String devId);
}
