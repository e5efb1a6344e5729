// Stand-in for the vendor's cloud SDK: callback with a device's Wi-Fi signal.
package com.tuya.smart.sdk.api;

public interface WifiSignalListener {
    void onSignalValueFind(String signal);
    void onError(String errorCode, String errorMsg);
}
