/*
 * Plain stand-in for Huawei HMS Push's HmsInstanceId, which only Huawei's own repository serves:
 * only the members this app uses, written from its callers. Push tokens come from HMS Core on a
 * Huawei phone; there is none here, so no token is ever issued.
 */
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /** Fails as it does on a phone without HMS Core. */
    public String getToken(String appId, String scope) {
        throw new IllegalStateException("HMS Core is not available: no push token for app " + appId);
    }
}
