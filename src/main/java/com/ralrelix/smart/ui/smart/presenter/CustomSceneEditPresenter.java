package com.ralrelix.smart.ui.smart.presenter;

import android.app.Activity;

import com.tuya.smart.scene.edit.presenter.SceneEditPresenter;
import com.tuya.smart.scene.edit.view.ISceneEditView;

/**
 * 场景编辑的 presenter：在厂商编辑器的基础上记住场景所在的房间
 */
public class CustomSceneEditPresenter extends SceneEditPresenter {
    private long roomId = -1;

    public CustomSceneEditPresenter(Activity activity, ISceneEditView view) {
        super(activity, view);
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
