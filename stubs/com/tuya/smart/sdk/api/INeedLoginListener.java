// Stand-in for the vendor's cloud SDK: called when the cloud ends the session.
package com.tuya.smart.sdk.api;

import android.content.Context;

public interface INeedLoginListener {
    void onNeedLogin(Context context);
}
