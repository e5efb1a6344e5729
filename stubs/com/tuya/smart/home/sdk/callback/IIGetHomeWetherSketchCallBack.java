// Stand-in for the vendor's cloud SDK: callback with a home's weather sketch.
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.WeatherBean;

public interface IIGetHomeWetherSketchCallBack {
    void onSuccess(WeatherBean result);
    void onFailure(String errorCode, String errorMsg);
}
