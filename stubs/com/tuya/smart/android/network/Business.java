// Stand-in for the vendor's cloud SDK: base of app-side cloud API callers; asyncRequest answers from
// the in-memory cloud (see home.sdk.StandInCloud#api) on the main looper.
package com.tuya.smart.android.network;

import com.tuya.smart.android.network.http.ApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.StandInCloud;

public class Business {
    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);
        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    private boolean destroyed;

    protected <T> void asyncRequest(ApiParams params, Class<T> clazz, ResultListener<T> listener) {
        String api = params.getApiName();
        StandInCloud.callApi(api, params.getPostData(), clazz, (text, result) -> {
            if (destroyed) return;
            BusinessResponse r = response(api, null, null);
            r.success = true;
            r.result = text;
            listener.onSuccess(r, result, api);
        }, (code, msg) -> {
            if (!destroyed) listener.onFailure(response(api, code, msg), null, api);
        });
    }

    private static BusinessResponse response(String api, String code, String msg) {
        BusinessResponse r = new BusinessResponse();
        r.apiName = api;
        r.errorCode = code;
        r.errorMsg = msg;
        return r;
    }

    public void onDestroy() {
        destroyed = true;
    }
}
