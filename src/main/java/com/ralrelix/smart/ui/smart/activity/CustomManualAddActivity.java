/*
 * Entry point for creating a manual scene. The factory clears the shared edit bean first, and the
 * screen uses the create presenter with type 0.
 */
package com.ralrelix.smart.ui.smart.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.ralrelix.smart.ui.smart.presenter.CustomSceneCreatePresenter;

public class CustomManualAddActivity extends BaseCustomSceneActivity {


    public static Intent getAddManualSceneIntent(Context context) {
        // A fresh SmartSceneBean is installed so the editor starts empty rather than with an
        // earlier scene.
        SceneDataModelManager.getInstance().setCurEditSmartSceneBean(new SmartSceneBean());

        return new Intent(context, CustomManualAddActivity.class);
    }

    @Override
    protected int getType() {
        return 0;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CustomSceneCreatePresenter(this, this);
    }
}
