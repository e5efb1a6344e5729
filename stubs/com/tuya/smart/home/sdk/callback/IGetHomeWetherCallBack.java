// Stand-in for the vendor's cloud SDK: callback with a home's weather detail.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.DashBoardBean;

import java.util.List;

public interface IGetHomeWetherCallBack {
    void onSuccess(List<DashBoardBean> result);
    void onFailure(String errorCode, String errorMsg);
}
