// Stands in for the vendor's SDK device activator bundle: opens the pairing screen for a home and
// keeps the listener it reports to (set before or after opening it).
package com.tuya.smart.activator.config.api;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.activator.ui.DeviceActivatorActivity;

public class TuyaDeviceActivatorManager {
    private static ITuyaDeviceActiveListener listener;

    public static void startDeviceActiveAction(Activity activity, long homeId) {
        activity.startActivity(new Intent(activity, DeviceActivatorActivity.class).putExtra(DeviceActivatorActivity.EXTRA_HOME_ID, homeId));
    }

    public static void setListener(ITuyaDeviceActiveListener activeListener) {
        listener = activeListener;
    }

    public static ITuyaDeviceActiveListener getListener() {
        return listener;
    }
}
