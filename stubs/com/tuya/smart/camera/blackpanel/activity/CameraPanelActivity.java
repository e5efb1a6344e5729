// Stands in for the vendor's SDK camera panel bundle: the camera's panel (no live video; its state
// and dps, like a device panel), for the device in extra "extra_camera_uuid".
package com.tuya.smart.camera.blackpanel.activity;

import com.tuya.smart.panel.DevicePanelActivity;

public class CameraPanelActivity extends DevicePanelActivity {
    @Override
    protected String deviceId() {
        return getIntent().getStringExtra("extra_camera_uuid");
    }
}
