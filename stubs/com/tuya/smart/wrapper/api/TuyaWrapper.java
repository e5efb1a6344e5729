// Stands in for the vendor's SDK bundle framework: its entry point. Wires the route and service
// listeners, registers the app's services and route modules, and resets bundle state on logout.
package com.tuya.smart.wrapper.api;

import android.app.Application;
import android.content.Context;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.service.RouteEventListener;
import com.tuya.smart.api.service.ServiceEventListener;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;

public class TuyaWrapper {
    public static void init(Application application, RouteEventListener routeEventListener, ServiceEventListener serviceEventListener) {
        UrlRouter.setRouteEventListener(routeEventListener);
        MicroServiceManager.getInstance().setServiceEventListener(serviceEventListener);
    }

    public static <T extends MicroService> void registerService(Class<T> clazz, T service) {
        MicroServiceManager.getInstance().registerService(clazz.getName(), service);
    }

    /** Routes the given targets to the module (what the vendor's module config does). */
    public static void registerModuleApp(ModuleApp app, String... targets) {
        for (String target : targets) UrlRouter.registerModule(target, app);
    }

    /** Sets (or, with null, removes) the interceptor that sees every route first. */
    public static void registerRouter(RouterInterceptor interceptor) {
        UrlRouter.setInterceptor(interceptor);
    }

    public static void onLogin() {
        SceneDataModelManager.getInstance().setCurEditSmartSceneBean(null);
    }

    public static void onLogout(Context context) {
        SceneDataModelManager.getInstance().setCurEditSmartSceneBean(null);
    }
}
