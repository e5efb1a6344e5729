/*
 * Carries a backend scene record alongside a lazily parsed SceneBean. sceneData, a JSON string, is
 * the source of the scene. getSceneBean parses it with fastjson on first use and caches the result
 * until setSceneData replaces the string. The lock fields and sceneStatue sit beside the scene, so
 * a caller can tell whether a password is needed before running it.
 */
package com.ralrelix.smart.entity;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

/**
 * 后台保存的场景记录：房间、场景密码锁，场景本身以 JSON 字符串 sceneData 保存
 */
public class CustomSceneBean {
    private int id;
    private String sceneId;
    private String sceneName;
    private String familyId;
    private String roomId;
    private String userId;
    private String sceneData;
    private int sceneStatue;
    private String safetyLock;
    private String superLock;
    /**
     * transient keeps this parsed cache out of the record's serialized form, so only sceneData
     * carries the scene.
     */
    private transient SceneBean sceneBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSceneData() {
        return sceneData;
    }

    public void setSceneData(String sceneData) {
        this.sceneData = sceneData;
        // Dropping the cache keeps getSceneBean in step with sceneData; without this, the old
        // parsed scene would still be returned after an update.
        this.sceneBean = null;
    }

    /**
     * The scene parsed from sceneData, once; null when the record has none.
     */
    public SceneBean getSceneBean() {
        // Example: a null or "" sceneData returns null and caches nothing, while a non-empty
        // string is parsed on the first call only.
        if (sceneBean == null && sceneData != null && !sceneData.isEmpty()) {
            sceneBean = JSON.parseObject(sceneData, SceneBean.class);
        }
        return sceneBean;
    }

    /**
     * 1 when the scene asks for the scene password before it runs.
     */
    public int getSceneStatue() {
        return sceneStatue;
    }

    public void setSceneStatue(int sceneStatue) {
        this.sceneStatue = sceneStatue;
    }

    public String getSafetyLock() {
        return safetyLock;
    }

    public void setSafetyLock(String safetyLock) {
        this.safetyLock = safetyLock;
    }

    public String getSuperLock() {
        return superLock;
    }

    public void setSuperLock(String superLock) {
        this.superLock = superLock;
    }
}
