// Stand-in for the vendor's cloud SDK: callback of a call without a result.
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);
    void onSuccess();
}
