// Stands in for the vendor's SDK scene bundle: the cached list of scene icon URLs (the app adds
// the icons its own server offers).
package com.tuya.smart.scene.base.manager;

import java.util.ArrayList;
import java.util.List;

public class SceneCacheDataManager {
    private static final SceneCacheDataManager INSTANCE = new SceneCacheDataManager();
    private final List<String> sceneIcons = new ArrayList<>();

    public static SceneCacheDataManager getInstance() {
        return INSTANCE;
    }

    public List<String> getSceneIcons() {
        return sceneIcons;
    }
}
