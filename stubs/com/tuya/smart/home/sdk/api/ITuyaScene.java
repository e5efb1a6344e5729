// Stand-in for the vendor's cloud SDK: one scene: run, switch, change, delete.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public interface ITuyaScene {
    void executeScene(IResultCallback callback);
    void enableScene(IResultCallback callback);
    void disableScene(IResultCallback callback);
    void modifyScene(SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);
    void deleteScene(IResultCallback callback);
    void onDestroy();
}
