// Stands in for the vendor's SDK bundle framework: the service registry. Keeps the app's registered
// implementations and the bundles' own ones, keyed by the interface's class name.
package com.tuya.smart.api.service;

import com.tuya.smart.feedback.HelpActivity;
import com.tuya.smart.feedback.api.FeedbackService;
import com.tuya.smart.panel.DevicePanelActivity;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.scene.business.SceneBusinessService;
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService;

import java.util.HashMap;
import java.util.Map;

public class MicroServiceManager {
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();
    private final Map<String, MicroService> services = new HashMap<>();
    private ServiceEventListener eventListener;

    private MicroServiceManager() {
        // The bundles' own services; the app may replace any of them with registerService.
        services.put(AbsPanelCallerService.class.getName(), new DevicePanelActivity.CallerService());
        services.put(FeedbackService.class.getName(), new HelpActivity.Service());
        services.put(ITuyaSceneBusinessService.class.getName(), new SceneBusinessService());
    }

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public void registerService(String name, MicroService service) {
        if (service == null) services.remove(name);
        else services.put(name, service);
    }

    public void setServiceEventListener(ServiceEventListener listener) {
        eventListener = listener;
    }

    /** The registered service, or null (reported to the ServiceEventListener) when there is none. */
    @SuppressWarnings("unchecked")
    public <T extends MicroService> T findServiceByInterface(String name) {
        MicroService service = services.get(name);
        if (service == null && eventListener != null) eventListener.onFaild(name);
        return (T) service;
    }
}
