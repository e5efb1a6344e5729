package com.ralrelix.smart.http.request;

/**
 * 请求参数基类
 */

public class BaseRequest {
}
