// Stands in for the vendor's SDK scene bundle: the home the scene screens work in.
package com.tuya.smart.scene.business.bean;

public class SceneScope {
    private static long homeId;

    public static void setHomeId(long id) {
        homeId = id;
    }

    public static long getHomeId() {
        return homeId;
    }
}
