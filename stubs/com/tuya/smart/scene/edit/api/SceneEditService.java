// Stands in for the vendor's SDK scene bundle: opens the scene editors (the app registers its own).
package com.tuya.smart.scene.edit.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.api.service.MicroService;

public abstract class SceneEditService extends MicroService {
    public abstract void gotoSmartEditActivity(Activity activity, Bundle bundle, int requestCode);

    public abstract void gotoSmartEditActivity(Activity activity, Intent intent, int requestCode);

    public abstract void gotoSmartAddActivity(Activity activity, Bundle bundle, int requestCode);

    public abstract void gotoManulEditActivity(Activity activity, Bundle bundle, int requestCode);

    public abstract void gotoManulEditActivity(Activity activity, Intent intent, int requestCode);

    public abstract void gotoManulAddActivity(Activity activity, Bundle bundle, int requestCode);
}
