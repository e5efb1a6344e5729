// Stand-in for the vendor's cloud SDK: one scene of StandInCloud (run its actions, switch, change, delete).
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaScene;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

import static com.tuya.smart.home.sdk.StandInCloud.call;
import static com.tuya.smart.home.sdk.StandInCloud.fail;
import static com.tuya.smart.home.sdk.StandInCloud.run;
import static com.tuya.smart.home.sdk.StandInCloud.scene;

class SceneHandle implements ITuyaScene {
    private final String sceneId;

    SceneHandle(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public void executeScene(IResultCallback callback) {
        run(() -> {
            StandInCloud.me();
            SceneBean s = scene(sceneId);
            if (s.getConditions() != null && !s.isEnabled()) throw fail("SCENE_DISABLED", "The automation is disabled");
            StandInCloud.execute(s, 0);
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void enableScene(IResultCallback callback) {
        run(() -> setEnabled(true), callback::onSuccess, callback::onError);
    }

    @Override
    public void disableScene(IResultCallback callback) {
        run(() -> setEnabled(false), callback::onSuccess, callback::onError);
    }

    private void setEnabled(boolean on) {
        StandInCloud.me();
        scene(sceneId).setEnabled(on);
        StandInCloud.scenesChanged();
    }

    /** Replaces the scene's content with the given bean's (the id stays). */
    @Override
    public void modifyScene(SceneBean b, ITuyaResultCallback<SceneBean> callback) {
        call(() -> {
            StandInCloud.me();
            SceneBean s = scene(sceneId);
            CloudServices.check(b);
            s.setName(b.getName());
            s.setConditions(b.getConditions());
            s.setActions(b.getActions());
            s.setEnabled(b.isEnabled());
            s.setStickyOnTop(b.isStickyOnTop());
            s.setDisplayColor(b.getDisplayColor());
            s.setCoverIcon(b.getCoverIcon());
            StandInCloud.scenesChanged();
            return s;
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void deleteScene(IResultCallback callback) {
        run(() -> {
            StandInCloud.me();
            SceneBean s = scene(sceneId);
            for (List<SceneBean> l : StandInCloud.scenes.values()) l.remove(s);
            StandInCloud.scenesChanged();
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void onDestroy() {
    }
}
