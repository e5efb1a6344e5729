// Stands in for the vendor's SDK device panel bundle: the firmware-update screen of a mesh device
// (the mesh id is kept; the upgrade runs through the same core OTA calls).
package com.tuya.smart.panel.newota.activity;

import android.app.Activity;
import android.content.Intent;

public class MeshOtaUpdateActivity extends OTAUpdateActivity {
    public static void gotoOTAActivity(Activity activity, String devId, String meshId, boolean autoFetch) {
        activity.startActivity(new Intent(activity, MeshOtaUpdateActivity.class)
                .putExtra(EXTRA_DEV_ID, devId).putExtra(EXTRA_MESH_ID, meshId));
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        if (otaNormalPresenter == null) return;
        otaNormalPresenter.checkOTAInfo();
        otaNormalPresenter.checkForAutoUpgradeSwitchState();
    }
}
