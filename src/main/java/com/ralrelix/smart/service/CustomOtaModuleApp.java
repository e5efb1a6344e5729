/*
 * Routes the "update_firmware" scheme to a firmware update screen and ignores every other scheme.
 * The bundle supplies the device id, an optional mesh id and the "isNight" flag, which is passed
 * on as the auto-fetch setting. A non-empty mesh id selects the SDK's mesh update activity;
 * otherwise the app's own update activity is used.
 */
package com.ralrelix.smart.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.panel.newota.activity.MeshOtaUpdateActivity;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.ralrelix.smart.ui.device.activity.CustomOTAUpdateActivity;

public class CustomOtaModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String scheme, Bundle bundle, int reqCode) {
        if (!TextUtils.isEmpty(scheme) && (TextUtils.equals("update_firmware", scheme))) {
            String devId = bundle.getString("devId");
            String meshId = bundle.getString("meshId");
            boolean shouldAutoFetchDevUpdateInfo = bundle.getBoolean("isNight", false);
            if (!TextUtils.isEmpty(meshId)) {
                // The context is cast to Activity, so this route needs an Activity context and a
                // non-null bundle, or it throws.
                MeshOtaUpdateActivity.gotoOTAActivity((Activity) context, devId, meshId, shouldAutoFetchDevUpdateInfo);
            } else {
                CustomOTAUpdateActivity.gotoOTAActivity((Activity) context, devId, shouldAutoFetchDevUpdateInfo);
            }
        }
    }

    /**
     * Starts the intent through ActivityUtils with animation 0 from an Activity, or through
     * ContextCompat from any other context.
     */
    private void startActivity(Context context, Intent intent) {
        if (context instanceof Activity) {
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        } else {
            ContextCompat.startActivity(context, intent, null);
        }
    }

    /**
     * From a non-Activity context the intent is started plainly, so no result comes back for
     * requestCode.
     */
    private void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            ContextCompat.startActivity(context, intent, null);
        }
    }
}
