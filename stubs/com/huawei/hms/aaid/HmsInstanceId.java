/*
 * Stand-in for Huawei HMS Push's HmsInstanceId, which only Huawei's own repository serves: only the
 * members this app uses, written from its callers. It issues this install one push token per app id
 * and scope, as HMS Core does on a Huawei phone.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HmsInstanceId {
    private static final Map<String, String> TOKENS = new HashMap<>();

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /** Blocking, as the real call; an app without an app id gets none. */
    public String getToken(String appId, String scope) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("no HMS app id");
        }
        synchronized (TOKENS) {
            return TOKENS.computeIfAbsent(appId + "/" + scope, k -> UUID.randomUUID().toString().replace("-", ""));
        }
    }
}
