// Stands in for the vendor's SDK utilities: a confirm dialog; both buttons report to the listener
// (which = DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE).
package com.tuya.smart.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    public static void simpleConfirmDialog(Context context, String title, CharSequence msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .show();
    }
}
