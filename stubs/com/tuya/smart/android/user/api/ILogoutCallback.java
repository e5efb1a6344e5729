// Stand-in for the vendor's cloud SDK: callback of an account call.
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {
    void onSuccess();
    void onError(String code, String error);
}
