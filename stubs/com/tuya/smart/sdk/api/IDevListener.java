// Stand-in for the vendor's cloud SDK: listener of one device (dp reports as a JSON object string, removal, online state).
package com.tuya.smart.sdk.api;

public interface IDevListener {
    void onDpUpdate(String devId, String dpStr);
    void onRemoved(String devId);
    void onStatusChanged(String devId, boolean online);
    void onNetworkStatusChanged(String devId, boolean status);
    void onDevInfoUpdate(String devId);
}
