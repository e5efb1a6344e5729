/*
 * Gson target for the backend envelope, generic over the data payload; only code and data have
 * getters, and msg is read only through toString.
 */
package com.ralrelix.smart.http.response;

/**
 * 自有后台的统一返回：{"code": "ok", "msg": "...", "data": ...}
 */
public class BaseResponse<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{code='" + code + "', msg='" + msg + "', data=" + data + "}";
    }
}
