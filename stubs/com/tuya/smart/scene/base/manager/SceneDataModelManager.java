// Stands in for the vendor's SDK scene bundle: the scene being edited and the style choices
// (colours as hex without '#', the cached icons; no background images, which the vendor's cloud serves).
package com.tuya.smart.scene.base.manager;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SceneDataModelManager {
    private static final SceneDataModelManager INSTANCE = new SceneDataModelManager();
    private static final List<String> COLORS = Arrays.asList("f5a623", "e94b3c", "4a90e2", "50b86c", "9b59b6", "1abc9c", "34495e", "f06292");
    private SmartSceneBean curEditSmartSceneBean;

    public static SceneDataModelManager getInstance() {
        return INSTANCE;
    }

    public SmartSceneBean getCurEditSmartSceneBean() {
        return curEditSmartSceneBean;
    }

    public void setCurEditSmartSceneBean(SmartSceneBean bean) {
        curEditSmartSceneBean = bean;
    }

    public List<String> getSceneColors() {
        return COLORS;
    }

    public List<String> getSceneIcons() {
        return SceneCacheDataManager.getInstance().getSceneIcons();
    }

    public List<String> getSceneBgs() {
        return new ArrayList<>();
    }
}
