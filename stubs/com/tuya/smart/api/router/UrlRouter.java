// Stands in for the vendor's SDK bundle framework: the router (interceptor, then the ModuleApp or bundle
// screen for the target; an unknown target goes to the RouteEventListener given to TuyaWrapper.init).
package com.tuya.smart.api.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.api.service.RouteEventListener;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.wrapper.api.RouterInterceptor;

import java.util.HashMap;
import java.util.Map;

public class UrlRouter {
    /** Error code given to RouteEventListener.onFaild when no module or screen takes the target. */
    public static final int ERROR_NO_TARGET = 1;
    private static final Map<String, ModuleApp> modules = new HashMap<>();
    private static final Map<String, Class<? extends Activity>> pages = new HashMap<>();
    private static RouteEventListener routeListener;
    private static RouterInterceptor interceptor;

    static {
        pages.put("camera_panel_2", CameraPanelActivity.class);
    }

    public static void registerModule(String target, ModuleApp app) {
        modules.put(target, app);
    }

    public static void setRouteEventListener(RouteEventListener listener) {
        routeListener = listener;
    }

    public static void setInterceptor(RouterInterceptor routerInterceptor) {
        interceptor = routerInterceptor;
    }

    /** Returns whether a module or screen took the route. */
    public static boolean execute(UrlBuilder urlBuilder) {
        final boolean[] handled = {false};
        RouterInterceptor current = interceptor;
        if (current == null) {
            handled[0] = dispatch(urlBuilder);
        } else {
            current.intercept(urlBuilder, builder -> handled[0] = dispatch(builder));
        }
        return handled[0];
    }

    private static boolean dispatch(UrlBuilder builder) {
        Context context = builder.context;
        ModuleApp module = modules.get(builder.target);
        if (module != null) {
            module.route(context, builder.target, builder.params, 0);
            return true;
        }
        Class<? extends Activity> page = pages.get(builder.target);
        if (page != null && context != null) {
            Intent intent = new Intent(context, page).putExtras(builder.params);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        // Panel actions are notices to whoever intercepts routes; nothing needs to open.
        if ("panelAction".equals(builder.target)) return true;
        if (routeListener != null) routeListener.onFaild(ERROR_NO_TARGET, builder);
        return false;
    }
}
