// Stands in for the vendor's SDK scene bundle: asks which kind of scene to add, then opens the
// scene editor that the registered SceneEditService names.
package com.tuya.smart.scene.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService;
import com.tuya.smart.scene.business.bean.SceneScope;
import com.tuya.smart.scene.edit.api.SceneEditService;

public class SceneBusinessService extends ITuyaSceneBusinessService {
    @Override
    public void addScene(Activity activity, long homeId, int requestCode) {
        SceneEditService editor = MicroContext.findServiceByInterface(SceneEditService.class.getName());
        if (editor == null) {
            Toast.makeText(activity, "No scene editor", Toast.LENGTH_SHORT).show();
            return;
        }
        SceneScope.setHomeId(homeId);
        new AlertDialog.Builder(activity).setTitle("Add scene")
                .setItems(new String[]{"Tap-to-run", "Automation"}, (dialog, which) -> {
                    Bundle bundle = new Bundle();
                    if (which == 0) {
                        editor.gotoManulAddActivity(activity, bundle, requestCode);
                    } else {
                        bundle.putBoolean("extra_isSmartCreate", true);
                        editor.gotoSmartAddActivity(activity, bundle, requestCode);
                    }
                }).show();
    }
}
