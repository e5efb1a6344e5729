// Stand-in for the vendor's cloud SDK: control of one device (dps, listeners, name, icon, removal).
package com.tuya.smart.sdk.api;

import com.tuya.smart.home.sdk.api.IWarningMsgListener;

import java.io.File;

public interface ITuyaDevice {
    void registerDevListener(IDevListener listener);
    void unRegisterDevListener();
    void registerDeviceListener(IDeviceListener listener);
    void registerWarnMessageListener(IWarningMsgListener listener);
    void publishDps(String dps, IResultCallback callback);
    void renameDevice(String name, IResultCallback callback);
    void updateIcon(File file, IResultCallback callback);
    void removeDevice(IResultCallback callback);
    void resetFactory(IResultCallback callback);
    void requestWifiSignal(WifiSignalListener listener);
    void onDestroy();
}
