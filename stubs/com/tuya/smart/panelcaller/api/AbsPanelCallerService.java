// Stands in for the vendor's SDK panel caller bundle: opens the control panel of a device or group.
package com.tuya.smart.panelcaller.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanelWithCheckAndTip(Activity activity, String devId);

    public abstract void goPanelWithCheckAndTip(Activity activity, long groupId, boolean isAdmin);
}
