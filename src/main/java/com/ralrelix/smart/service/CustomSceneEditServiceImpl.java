/*
 * Opens the app's own scene screens instead of the SDK's for editing and adding smart scenes and
 * manual scenes. Each method sets the target activity on an intent, either copying in the caller's
 * bundle or reusing the caller's intent. ActivityUtils then starts it for a result when
 * requestCode is positive, and plainly otherwise. The two add methods first store a new empty
 * SmartSceneBean in SceneDataModelManager as the bean being edited; the edit methods leave that
 * bean untouched.
 */
package com.ralrelix.smart.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.edit.api.SceneEditService;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.ralrelix.smart.ui.smart.activity.CustomManualAddActivity;
import com.ralrelix.smart.ui.smart.activity.CustomManualEditActivity;
import com.ralrelix.smart.ui.smart.activity.SceneAddActivity;
import com.ralrelix.smart.ui.smart.activity.SceneEditActivity;

public class CustomSceneEditServiceImpl extends SceneEditService {

    @Override
    public void gotoSmartEditActivity(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, SceneEditActivity.class);
        // A requestCode of 0 or below means no result is wanted; mode 0 and false are passed on
        // either path.
        if (requestCode > 0 ) {
            ActivityUtils.startActivityForResult(activity, intent, requestCode, 0, false);
        } else {
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }

    @Override
    public void gotoSmartEditActivity(Activity activity, Intent intent, int requestCode) {
        // A null intent is replaced with an empty one, so the extra below reads as false and mode
        // 0 is used.
        if (intent == null) {
            intent = new Intent();
        }
        // setClass replaces any component the caller's intent already named, so the caller's
        // extras always reach SceneEditActivity.
        intent.setClass(activity, SceneEditActivity.class);
        boolean isSmart = intent.getBooleanExtra("extra_isSmartCreate", false);
        int animationMode = 0;
        // Example: extra_isSmartCreate set to true gives animation mode 3, while false or absent
        // gives 0.
        if (isSmart) {
            animationMode = 3;
        }
        if (requestCode > 0 ) {
            ActivityUtils.startActivityForResult(activity, intent, requestCode, animationMode, false);
        } else {
            ActivityUtils.startActivity(activity, intent, animationMode, false);
        }
    }

    @Override
    public void gotoSmartAddActivity(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, SceneAddActivity.class);
        //添加时初始化bean
        SceneDataModelManager.getInstance().setCurEditSmartSceneBean(new SmartSceneBean());
        // The reset happens before the screen starts, so the add screen finds a fresh bean rather
        // than one left from an earlier edit.
        if (requestCode > 0) {
            ActivityUtils.startActivityForResult(activity, intent, requestCode,0, false);
        } else {
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }

    @Override
    public void gotoManulEditActivity(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CustomManualEditActivity.class);
        intent.putExtras(bundle);
        if (requestCode > 0) {
            ActivityUtils.startActivityForResult(activity, intent, requestCode,0, false);
        } else {
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }

    @Override
    public void gotoManulEditActivity(Activity activity, Intent intent, int requestCode) {
        // As in the smart-scene variant, a null intent becomes an empty one and the same choice
        // between mode 0 and mode 3 applies, here for CustomManualEditActivity.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, CustomManualEditActivity.class);
        boolean isSmart = intent.getBooleanExtra("extra_isSmartCreate", false);
        int animationMode = 0;
        if (isSmart) {
            animationMode = 3;
        }
        if (requestCode > 0 ) {
            ActivityUtils.startActivityForResult(activity, intent, requestCode, animationMode, false);
        } else {
            ActivityUtils.startActivity(activity, intent, animationMode, false);
        }
    }

    @Override
    public void gotoManulAddActivity(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CustomManualAddActivity.class);
        intent.putExtras(bundle);
        //添加时初始化bean
        SceneDataModelManager.getInstance().setCurEditSmartSceneBean(new SmartSceneBean());
        // The same reset as for smart scenes: the manual add screen starts from a new
        // SmartSceneBean.
        if (requestCode > 0) {
            ActivityUtils.startActivityForResult(activity, intent, requestCode,0, false);
        } else {
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }


}
