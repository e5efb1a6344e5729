/*
 * Entry point for creating a smart scene; it matches the manual add screen except that getType
 * returns 2.
 */
package com.ralrelix.smart.ui.smart.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.ralrelix.smart.ui.smart.presenter.CustomSceneCreatePresenter;

public class SceneAddActivity extends BaseCustomSceneActivity {

    public static Intent getAddSmartActivityIntent(Context context) {
        // Resets the shared edit bean to an empty SmartSceneBean before returning the intent, so
        // creation starts blank.
        SceneDataModelManager.getInstance().setCurEditSmartSceneBean(new SmartSceneBean());

        return new Intent(context, SceneAddActivity.class);
    }

    @Override
    protected int getType() {
        return 2;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CustomSceneCreatePresenter(this, this);
    }

}
