// Stands in for the vendor's SDK QR scan bundle: runtime permission checks.
package com.tuya.smart.scan.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CheckPermissionUtils {
    public static boolean checkSinglePermission(String permission, Activity activity) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Returns true when already granted; otherwise asks (the answer comes to onRequestPermissionsResult). */
    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        if (checkSinglePermission(permission, activity)) return true;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
