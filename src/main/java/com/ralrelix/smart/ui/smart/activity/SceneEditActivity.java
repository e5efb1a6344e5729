/*
 * Edit screen for a smart scene, using the edit presenter, type 3 and the page name
 * SmartEditActivity. It also tears down the presenter when destroyed.
 */
package com.ralrelix.smart.ui.smart.activity;

import android.content.Context;
import android.content.Intent;

import com.ralrelix.smart.ui.smart.presenter.CustomSceneEditPresenter;

public class SceneEditActivity extends BaseCustomSceneActivity {


    public static Intent getEditSmartActivityIntent(Context context) {
        return new Intent(context, SceneEditActivity.class);
    }

    @Override
    protected int getType() {
        return 3;
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before the base onDestroy runs, which reports the change to
        // the scene listener and clears the router hook.
        mPresenter.onDestroy();
        super.onDestroy();

    }

    @Override
    protected void initPresenter() {
        mPresenter = new CustomSceneEditPresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return "SmartEditActivity";
    }
}
