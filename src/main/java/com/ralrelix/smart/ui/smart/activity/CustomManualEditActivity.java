/*
 * Edit screen for a manual scene, using the edit presenter, type 1 and the page name
 * CustomManualEditActivity.
 */
package com.ralrelix.smart.ui.smart.activity;

import android.app.Activity;
import android.content.Intent;

import com.ralrelix.smart.ui.smart.presenter.CustomSceneEditPresenter;

public class CustomManualEditActivity extends BaseCustomSceneActivity {

    /**
     * Unlike the add factories, this sets no edit bean, so the screen works on whichever one
     * SceneDataModelManager already holds.
     */
    public static Intent getEditManualActivityIntent(Activity context) {
        return new Intent(context, CustomManualEditActivity.class);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CustomSceneEditPresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return "CustomManualEditActivity";
    }

    @Override
    protected int getType() {
        return 1;
    }
}
