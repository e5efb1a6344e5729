// Stand-in for the vendor's cloud SDK: callback of an account call.
package com.tuya.smart.android.user.api;

public interface IResetPasswordCallback {
    void onSuccess();
    void onError(String code, String error);
}
