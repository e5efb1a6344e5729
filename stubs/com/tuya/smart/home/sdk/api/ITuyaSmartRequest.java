// Stand-in for the vendor's cloud SDK: generic cloud API calls by name.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.Map;

public interface ITuyaSmartRequest {
    <T> void requestWithApiName(String apiName, String version, Map<String, Object> postData, Class<T> object, ITuyaDataCallback<T> callback);
}
