// Stand-in for the UMeng push SDK (served, but its classes fail JVM verification here and it needs its own servers).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface UHandler {
    void handleMessage(Context context, UMessage message);
}
