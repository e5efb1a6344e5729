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
        StandInCloud.post(() -> {
            if (destroyed) return;
            BusinessResponse r = new BusinessResponse();
            r.apiName = params.getApiName();
            try {
                Object o = StandInCloud.api(params.getApiName(), params.getPostData());
                r.success = true;
                r.result = StandInCloud.asText(o);
                listener.onSuccess(r, StandInCloud.as(o, clazz), r.apiName);
            } catch (StandInCloud.CloudError e) {
                r.errorCode = e.code;
                r.errorMsg = e.getMessage();
                listener.onFailure(r, null, r.apiName);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
