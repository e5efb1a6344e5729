// Stand-in for the vendor's cloud SDK: a generic cloud API request (name, version, post data).
package com.tuya.smart.android.network.http;

import java.util.HashMap;
import java.util.Map;

public class ApiParams {
    private final String apiName;
    private final String apiVersion;
    private final Map<String, Object> postData = new HashMap<>();

    public ApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public ApiParams putPostData(String key, Object value) {
        postData.put(key, value);
        return this;
    }

    public String getApiName() { return apiName; }
    public String getApiVersion() { return apiVersion; }
    public Map<String, Object> getPostData() { return postData; }
}
