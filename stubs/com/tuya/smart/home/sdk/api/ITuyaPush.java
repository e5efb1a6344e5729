// Stand-in for the vendor's cloud SDK: push registration and the user's push switches.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public interface ITuyaPush {
    void registerDevice(String token, String pushProvider, IResultCallback callback);
    void getPushStatus(ITuyaResultCallback<PushStatusBean> callback);
    void setPushStatus(boolean open, ITuyaDataCallback<Boolean> callback);
    void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback);
    void setPushStatusByType(PushType type, boolean isOpen, ITuyaDataCallback<Boolean> callback);
}
