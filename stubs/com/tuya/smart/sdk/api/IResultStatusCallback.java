// Stand-in for the vendor's cloud SDK: callback of a timer call.
package com.tuya.smart.sdk.api;

public interface IResultStatusCallback {
    void onSuccess();
    void onError(String errorCode, String errorMsg);
}
