// Stand-in for the UMeng push SDK (served, but its classes fail JVM verification here and it needs its own servers).
// Registration gives this install a device token; aliases are kept; receive() delivers a message
// to the app's handler as the push channel would.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> aliases = new HashMap<>();
    private UHandler messageHandler = new UmengMessageHandler();
    private String deviceToken;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setMessageHandler(UHandler handler) {
        messageHandler = handler;
    }

    public void register(IUmengRegisterCallback callback) {
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        main.post(() -> callback.onSuccess(deviceToken));
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        aliases.put(type, alias);
        main.post(() -> callback.onMessage(true, alias));
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean had = alias.equals(aliases.get(type));
        if (had) {
            aliases.remove(type);
        }
        main.post(() -> callback.onMessage(had, alias));
    }

    public String getAlias(String type) {
        return aliases.get(type);
    }

    public void receive(UMessage message) {
        main.post(() -> messageHandler.handleMessage(context, message));
    }
}
