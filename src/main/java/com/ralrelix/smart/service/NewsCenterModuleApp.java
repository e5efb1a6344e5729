/*
 * Every route call opens the message center activity in the same way.
 */
package com.ralrelix.smart.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.module.ModuleApp;
import com.ralrelix.smart.ui.mine.activity.NewsCenterActivity;

/**
 * The "messageCenter" route opens the app's own message center.
 */
public class NewsCenterModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String scheme, Bundle bundle, int reqCode) {
        // Scheme, bundle and reqCode are all ignored; plain startActivity means no result comes
        // back to the caller.
        context.startActivity(new Intent(context, NewsCenterActivity.class));
    }
}
