// Stands in for the vendor's SDK scene bundle: the scene editor's presenter. Edits the current
// SmartSceneBean and creates, changes or deletes it in the core cloud's home.
package com.tuya.smart.scene.edit.presenter;

import android.app.Activity;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.business.bean.SceneScope;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.sdk.api.IResultCallback;

public class SceneEditPresenter {
    protected final Activity mActivity;
    protected final ISceneEditView mView;
    protected final SmartSceneBean mSceneBean;
    private boolean destroyed;

    public SceneEditPresenter(Activity activity, ISceneEditView view) {
        mActivity = activity;
        mView = view;
        SmartSceneBean current = SceneDataModelManager.getInstance().getCurEditSmartSceneBean();
        mSceneBean = current != null ? current : new SmartSceneBean();
    }

    public SmartSceneBean getSceneBean() {
        return mSceneBean;
    }

    /** The scene's home: the one the scene screens were opened for, else the app's current home. */
    public long homeId() {
        if (SceneScope.getHomeId() != 0) return SceneScope.getHomeId();
        AbsBizBundleFamilyService family = MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        return family == null ? 0 : family.getCurrentHomeId();
    }

    public void saveScene() {
        SceneBean scene = mSceneBean.toSceneBean();
        boolean adding = mSceneBean.getId() == null;
        ITuyaResultCallback<SceneBean> callback = new ITuyaResultCallback<SceneBean>() {
            @Override
            public void onSuccess(SceneBean result) {
                if (!destroyed) mView.onSceneSaved(adding ? 1 : 3, new SmartSceneBean(result));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!destroyed) mView.showError(errorMessage);
            }
        };
        if (adding) TuyaHomeSdk.getSceneManagerInstance().createScene(homeId(), scene, callback);
        else TuyaHomeSdk.newSceneInstance(mSceneBean.getId()).modifyScene(scene, callback);
    }

    public void deleteScene() {
        TuyaHomeSdk.newSceneInstance(mSceneBean.getId()).deleteScene(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (!destroyed) mView.showError(error);
            }

            @Override
            public void onSuccess() {
                if (!destroyed) mView.onSceneSaved(2, mSceneBean);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
