// Stand-in for the vendor's cloud SDK: sharing devices with other accounts.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

public interface ITuyaHomeDeviceShare {
    void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback);
    void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds, ITuyaResultCallback<SharedUserInfoBean> callback);
}
