/*
 * Stand-in for the UMeng push Huawei channel's HuaWeiRegister, which no Maven registry serves: only
 * the members this app uses, written from its callers. On a Huawei or Honor phone it takes the HMS
 * push token for the app id in the manifest and reports it to the push SDK as the third-party token;
 * elsewhere push stays on its default channel.
 */
package org.android.agoo.huawei;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import com.huawei.hms.aaid.HmsInstanceId;

import org.android.agoo.control.NotifManager;

import java.util.Locale;

public class HuaWeiRegister {
    public static void register(Application context) {
        String brand = Build.BRAND.toLowerCase(Locale.ROOT);
        if (!brand.equals("huawei") && !brand.equals("honor")) {
            return;
        }
        new Thread(() -> {
            try {
                String appId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString("com.huawei.hms.client.appid");
                String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                NotifManager manager = new NotifManager();
                manager.init(context);
                manager.reportThirdPushToken(token, "HW_TOKEN");
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                // no channel: push stays on the default one
            }
        }).start();
    }
}
