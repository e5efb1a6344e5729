/*
 * Callback contract with one method per kind of change; each passes the scene id together with its
 * password flag and room id.
 */
package com.ralrelix.smart.callback;

/**
 * 场景编辑页关闭时报告新增、编辑、删除的场景，带密码开关和所属房间
 */
public interface SceneChangeListener {

    void onAdd(String sceneId, boolean passwordEnable, long roomId);

    void onEdit(String sceneId, boolean passwordEnable, long roomId);

    void onDelete(String sceneId, boolean passwordEnable, long roomId);
}
