// Stands in for the vendor's SDK UI base: starts a screen with an optional transition and
// optionally closes the caller.
package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtils {
    public static void startActivity(Activity activity, Intent intent, int animationType, boolean finished) {
        activity.startActivity(intent);
        after(activity, animationType, finished);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animationType, boolean finished) {
        activity.startActivityForResult(intent, requestCode);
        after(activity, animationType, finished);
    }

    /** Animation type 0 keeps the system transition; any other fades. */
    private static void after(Activity activity, int animationType, boolean finished) {
        if (animationType != 0) activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (finished) activity.finish();
    }
}
