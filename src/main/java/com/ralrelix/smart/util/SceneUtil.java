/*
 * Sends a scene's settings to the app's own backend through Retrofit, tagged with the current
 * home, room and user. Success is announced with a SceneChangeEvent on EventBus, and failure with
 * a toast. The public updateScene drops a repeat call for the scene id held in the static sceneId,
 * which both callbacks clear. Before sending, it searches SceneManager's map for a stored record
 * of this scene, so a known scene is edited and an unknown one is created.
 */
package com.ralrelix.smart.util;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.ralrelix.smart.entity.CustomSceneBean;
import com.ralrelix.smart.event.Events;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.http.RetrofitFactory;
import com.ralrelix.smart.manager.SceneManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SceneUtil {


    /**
     * Holds the id of the last scene sent. Calls for different scenes overwrite it, so only
     * repeats of the latest id are dropped.
     */
    private static String sceneId;
    public static void updateScene(SceneBean sceneBean, long roomId, boolean isSync, List<SceneBean> sceneBeanList) {
        // A repeat call for the same id returns here until a callback resets this to null.
        if (sceneId != null && sceneId.equals(sceneBean.getId())) {
            return;
        }
        sceneId = sceneBean.getId();

        boolean isHasScene = false;
        // Each listed bean's id is looked up in the manager map, and a match requires the stored
        // scene's id to equal sceneBean's id. For example, if an entry holds this scene with
        // record id 7, the request sends id 7. The first match wins.
        for (SceneBean bean : sceneBeanList) {
            CustomSceneBean customSceneBean = SceneManager.getInstance().getSceneBeanMap().get(bean.getId());
            if (customSceneBean != null && customSceneBean.getSceneBean() != null && customSceneBean.getSceneBean().getId().equals(sceneBean.getId())) {
                isHasScene = true;
                updateScene(roomId, isSync, sceneBean, customSceneBean.getId());
                break;
            }
        }
        if (isHasScene) {
            return;
        }

        // -1 means no backend record exists, so no "id" key is sent and a new record is added.
        updateScene(roomId, isSync, sceneBean, -1);
    }

    private static void updateScene(long roomId, boolean isSync, SceneBean sceneBean, int id) {
        Map<String, Object> param = new HashMap<>();
        param.put("familyId", FamilyManager.getInstance().getCurrentHomeId());//家庭id
        param.put("roomId", String.valueOf(roomId));//房间id
        param.put("sceneData", JSON.toJSONString(sceneBean));//场景设置信息
        param.put("sceneName", sceneBean.getName());//场景名称
        // Sending "id" makes the backend edit that record instead of adding one.
        if (id != -1) {
            param.put("id", id);//自有后台id 默认新增 用户添加修改为编辑
        }
        param.put("sceneId", sceneBean.getId());
        // 1 asks for the scene to appear on the home page, 0 does not.
        param.put("sceneStatue", isSync ? 1 : 0);//同步到首页(0:否  1:是)
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            param.put("userId", user.getUid());//用户id
        }
        RetrofitFactory.getInstance().retrofitApi().updateScene(param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                sceneId = null;
                try {
                    // Only status 200 counts as success; any other code, even another 2xx, shows
                    // the HTTP message as a toast.
                    if (response.code() == 200) {
                        EventBus.getDefault().post(new Events.SceneChangeEvent());
                    } else {
                        ToastUtil.showToast(response.message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Both callbacks clear sceneId, so the same scene can be sent again once a reply
                // or failure arrives.
                LogUtil.e(t.getMessage());
                sceneId = null;
                ToastUtil.showToast(t.getMessage());
            }
        });
    }
}
