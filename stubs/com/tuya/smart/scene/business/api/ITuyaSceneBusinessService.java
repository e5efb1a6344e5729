// Stands in for the vendor's SDK scene bundle: starts adding a scene to a home.
package com.tuya.smart.scene.business.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;

public abstract class ITuyaSceneBusinessService extends MicroService {
    public abstract void addScene(Activity activity, long homeId, int requestCode);
}
