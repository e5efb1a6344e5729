/*
 * Plain stand-in for the UMeng push Huawei channel's HuaWeiRegister, which no Maven registry
 * serves: only the members this app uses, written from its callers. The channel runs only on
 * Huawei phones with HMS Core; there is none here, so registering leaves push on its default channel.
 */
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application context) {
    }
}
