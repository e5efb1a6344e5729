// Stands in for the vendor's SDK bundle loader: creates and initialises the optional bundles'
// entry classes the app ships, once per interface named in their @TuyaOptimusService.
package com.tuya.smart.optimus.sdk;

import android.content.Context;

import com.tuya.smart.optimus.annotation.TuyaOptimusService;

import java.util.HashSet;
import java.util.Set;

public class TuyaOptimusSdk {
    /** The entry classes the vendor's build would list; those not on the class path are skipped. */
    private static final String[] ENTRIES = {"com.tuya.smart.bizbundle.Location_AmapSDK",
            "com.tuya.smart.bizbundle.MallSDK", "com.tuya.smart.bizbundle.Map_AmapSDK"};
    private static final Set<Class<?>> started = new HashSet<>();

    public static void init(Context context) {
        for (String name : ENTRIES) {
            try {
                Class<?> clazz = Class.forName(name);
                TuyaOptimusService service = clazz.getAnnotation(TuyaOptimusService.class);
                if (service == null || started.contains(service.value())) continue;
                AbstractOptimusManager manager = (AbstractOptimusManager) clazz.getDeclaredConstructor().newInstance();
                manager.init(context);
                started.add(service.value());
            } catch (ReflectiveOperationException ignored) {
                // A bundle the app does not ship.
            }
        }
    }
}
