// Stand-in for the UMeng push SDK (served, but its classes fail JVM verification here and it needs its own servers).
// Keeps the third-party channel tokens reported to it.
package org.android.agoo.control;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotifManager {
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    public void init(Context context) {
    }

    public void reportThirdPushToken(String token, String type) {
        TOKENS.put(type, token);
    }

    public static String reportedToken(String type) {
        return TOKENS.get(type);
    }
}
