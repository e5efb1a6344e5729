// Stands in for the vendor's SDK scene bundle: what the scene editor presenter tells its screen.
package com.tuya.smart.scene.edit.view;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

public interface ISceneEditView {
    /** type: 1 added, 2 deleted, 3 changed. */
    void onSceneSaved(int type, SmartSceneBean bean);

    void showError(String message);
}
