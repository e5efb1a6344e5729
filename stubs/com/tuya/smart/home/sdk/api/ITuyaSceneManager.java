// Stand-in for the vendor's cloud SDK: a home's scenes (list, detail, create, order) and their change listeners.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

public interface ITuyaSceneManager {
    void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback);
    void getSceneDetail(long homeId, String sceneId, ITuyaResultCallback<SceneBean> callback);
    void createScene(long homeId, SceneBean sceneBean, ITuyaResultCallback<SceneBean> callback);
    void sortSceneList(long homeId, List<String> sceneIds, IResultCallback callback);
    void registerSmartUpdateListener(ISmartUpdateListener listener);
    void unRegisterSmartUpdateListener(ISmartUpdateListener listener);
}
