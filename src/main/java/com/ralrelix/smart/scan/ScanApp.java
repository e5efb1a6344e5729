/*
 * Maps a business name to an activity and starts it for the module router; only "scan" is
 * registered, and it leads to the camera permission gate.
 */
package com.ralrelix.smart.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.ralrelix.smart.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ScanApp extends ModuleApp {

    private static final Map<String, Class<? extends Activity>> activityMap = new HashMap<>();

    static {
        activityMap.put("scan", ScanForCameraPermissionActivity.class);
    }

    @Override
    public void route(Context context, String business, Bundle bundle, int requestCode) {
        LogUtil.e("ScanApp route");
        Intent intent = new Intent(context, activityMap.get(business));
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity and
        // cannot receive a result, so the request code is used only for an Activity context with a
        // positive code.
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode > 0 && isActivity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

}
