/*
 * Two cloud calls on the SDK's Business base: each packs its arguments as POST data under a fixed
 * API name and version 1.0, sends it asynchronously and reports to the given listener with an
 * untyped Object result.
 */
package com.ralrelix.smart.http;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.ApiParams;

/**
 * 群组共享的云端接口：把群组共享给一个账号，查询群组已共享的用户。
 * 查询结果（BusinessResponse.getResult()）为用户数组的 JSON 字符串：headPic、username、mobile、id、name。
 */
public class SocketBusiness extends Business {
    private static final String API_SHARE_GROUP = "group.share.add";
    private static final String API_GET_SHARE_GROUP = "group.share.list";
    private static final String VERSION = "1.0";

    public void shareGroup(long homeId, long groupId, String account, String countryCode, ResultListener<Object> listener) {
        ApiParams params = new ApiParams(API_SHARE_GROUP, VERSION)
                .putPostData("homeId", homeId)
                .putPostData("groupId", groupId)
                .putPostData("account", account)
                .putPostData("countryCode", countryCode);
        asyncRequest(params, Object.class, listener);
    }

    public void getShareGroup(long groupId, ResultListener<Object> listener) {
        // Only the group id is sent; the listener has to parse the JSON user list itself.
        asyncRequest(new ApiParams(API_GET_SHARE_GROUP, VERSION).putPostData("groupId", groupId), Object.class, listener);
    }
}
