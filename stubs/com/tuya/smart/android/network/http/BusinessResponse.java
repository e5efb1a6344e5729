// Stand-in for the vendor's cloud SDK: the envelope of a generic cloud API answer.
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public String result;
    public String apiName;

    public boolean isSuccess() { return success; }
    public String getErrorCode() { return errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public String getResult() { return result; }
    public String getApiName() { return apiName; }
}
