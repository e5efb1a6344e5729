/*
 * Holds scene state in one eagerly built instance and drives the Tuya scene screens. sceneBeanMap
 * holds server-side records loaded by getCustomScene. sceneCacheMap holds Tuya SceneBean objects
 * that callers add through putScene. needPassword, getRoomSceneList and deleteScene work on the
 * server records. executeScene runs a scene through the Tuya SDK, then reads sceneCacheMap to
 * expand rule-triggered scenes into the devices shown in a result dialog. The lookups see nothing
 * until getCustomScene has had a response, and triggered scenes must be put into the cache before
 * execution to be expanded.
 */
package com.ralrelix.smart.manager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaScene;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.business.bean.SceneScope;
import com.tuya.smart.scene.edit.api.SceneEditService;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.ralrelix.smart.R;
import com.ralrelix.smart.adapter.SelectGatewayAdapter;
import com.ralrelix.smart.base.BaseQuickAdapter;
import com.ralrelix.smart.callback.SceneChangeListener;
import com.ralrelix.smart.entity.CustomSceneBean;
import com.ralrelix.smart.entity.SelectGatewayBean;
import com.ralrelix.smart.helper.FamilyManager;
import com.ralrelix.smart.http.RetrofitFactory;
import com.ralrelix.smart.util.DisplayUtil;
import com.ralrelix.smart.util.LogUtil;
import com.ralrelix.smart.util.StringUtil;
import com.ralrelix.smart.util.ToastUtil;
import com.ralrelix.smart.widget.dialog.BaseDialog;
import com.ralrelix.smart.widget.dialog.CommonDialog;
import com.ralrelix.smart.widget.dialog.ViewConvertListener;
import com.ralrelix.smart.widget.dialog.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SceneManager {
    private static final SceneManager instance = new SceneManager();
    /**
     * A single slot: registering replaces any earlier listener, and unRegister empties it. The
     * manager only stores it.
     */
    private SceneChangeListener sceneChangeListener;
    /**
     * Keyed by the id of each record's embedded SceneBean, and rebuilt whenever getCustomScene
     * receives a response.
     */
    private Map<String, CustomSceneBean> sceneBeanMap = new HashMap<>();
    /**
     * Keyed by SceneBean id; putting a scene whose id is already present replaces the older bean.
     */
    private Map<String, SceneBean> sceneCacheMap = new HashMap<>();

    public SceneChangeListener getSceneChangeListener() {
        return sceneChangeListener;
    }

    /**
     * Returns the live map, so changes made by the caller affect the manager's cache.
     */
    public Map<String, SceneBean> getSceneCacheMap() {
        return sceneCacheMap;
    }

    public void putScene(SceneBean sceneBean){
        sceneCacheMap.put(sceneBean.getId(), sceneBean);
    }

    public SceneBean getScene(String sceneId){
        return sceneCacheMap.get(sceneId);
    }

    public void clearScene(){
        sceneCacheMap.clear();
    }

    public static SceneManager getInstance() {
        return instance;
    }

    public void registerSceneChangeListener(SceneChangeListener sceneChangeListener) {
        this.sceneChangeListener = sceneChangeListener;
    }

    public void unRegisterSceneChangeListener() {
        this.sceneChangeListener = null;
    }

    /**
     * Opens the SDK's smart-scene creation screen, found through the micro-service registry, with
     * extra_isSmartCreate set. The result comes back to the activity under requestCode.
     */
    public void addScene(Activity activity, int requestCode){
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_isSmartCreate", true);
        SceneEditService service = MicroServiceManager.getInstance().findServiceByInterface(SceneEditService.class.getName());
        service.gotoSmartAddActivity(activity, bundle, requestCode);
    }

    /**
     * sceneId is the Tuya key used in both maps, while id is the backend record number sent as the
     * ids query. For example, deleteScene("abc", 17) requests ids=17 and, on success, drops "abc"
     * from both maps.
     */
    public void deleteScene(final String sceneId, int id){
        Call<ResponseBody> call = RetrofitFactory.getInstance().retrofitApi().deleteScene(String.valueOf(id));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only HTTP 200 removes the entries. Any other status leaves both maps
                    // untouched and toasts the status message.
                    if(response.code() == 200) {
                        sceneBeanMap.remove(sceneId);
                        sceneCacheMap.remove(sceneId);
                    }else {
                        ToastUtil.showToast(response.message());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure is logged and toasted, and the maps stay unchanged.
                LogUtil.e(t.getMessage());
                ToastUtil.showToast(t.getMessage());
            }
        });
    }

    public void editScene(Activity activity, SceneBean sceneBean, Bundle data, int requestCode){
        // The current home id is set on SceneScope before the edit screens are opened.
        SceneScope.setHomeId(FamilyManager.getInstance().getCurrentHomeId());
        SmartSceneBean smartBean = new SmartSceneBean(sceneBean);
        SceneEditService service = MicroServiceManager.getInstance().findServiceByInterface(SceneEditService.class.getName());
        // A scene with no conditions is treated as manual. A placeholder condition of entity type
        // 99 becomes its only condition, and the scene goes to the manual editor. Any other scene
        // goes to the smart editor.
        if(smartBean.getConditions() == null || smartBean.getConditions().isEmpty()){
            //手动场景
            ArrayList<SceneCondition> list = new ArrayList<>();
            SceneCondition addSceneCondition = new SceneCondition();
            addSceneCondition.setEntityType(99);
            list.add(addSceneCondition);
            smartBean.setConditions(list);
            SceneDataModelManager.getInstance().setCurEditSmartSceneBean(smartBean);
            service.gotoManulEditActivity(activity, data, requestCode);
        } else {
            //智能场景
            SceneDataModelManager.getInstance().setCurEditSmartSceneBean(smartBean);
            service.gotoSmartEditActivity(activity, data, requestCode);
        }
    }

    public Map<String, CustomSceneBean> getSceneBeanMap(){
        return this.sceneBeanMap;
    }

    public CustomSceneBean getSceneBean(String sceneId){
        return sceneBeanMap.get(sceneId);
    }

    /**
     * True only for a known record whose status is 1 and which has a safety lock. A status of 0, a
     * null lock or an unknown id all give false.
     */
    public boolean needPassword(String sceneId){
        CustomSceneBean record = sceneBeanMap.get(sceneId);
        if(record != null && record.getSceneStatue() == 1 && record.getSafetyLock() != null){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Room ids are stored as strings and compared with the decimal form of roomId, so 42 matches
     * "42". The result follows HashMap iteration order, not server order.
     */
    public List<SceneBean> getRoomSceneList(long roomId){
        Iterator<CustomSceneBean> iterator = sceneBeanMap.values().iterator();
        List<SceneBean> list = new ArrayList<>();
        while (iterator.hasNext()){
            CustomSceneBean item = iterator.next();
            if(item.getRoomId().equals(String.valueOf(roomId))){
                list.add(item.getSceneBean());
            }
        }
        return list;
    }


    public void executeScene(SceneBean sceneBean, FragmentActivity activity, IResultCallback iResultCallback){
        ITuyaScene tuyaScene = TuyaHomeSdk.newSceneInstance(sceneBean.getId());
        // On success the caller's callback runs first, then the affected devices are gathered and
        // shown. On error the caller is told and the message is toasted.
        tuyaScene.executeScene(new IResultCallback() {
            @Override
            public void onSuccess() {
                if(iResultCallback != null) {
                    iResultCallback.onSuccess();
                }
                // Duplicates are not removed, so a device touched by several tasks appears more
                // than once.
                List<DeviceBean> deviceList = new ArrayList<>();
                List<SceneTask> actions = sceneBean.getActions();
                if(actions != null && actions.size() > 0){
                    for (SceneTask task : actions){
                        // A ruleTrigger task's entity id is another scene's id, resolved only
                        // through sceneCacheMap and only one level deep. An uncached scene
                        // contributes no devices. Each of its tasks' entity ids is looked up as a
                        // device id, and tasks without a matching device are dropped.
                        if(task.getActionExecutor() != null && task.getActionExecutor().equals("ruleTrigger")){
                            SceneBean triggeredScene = SceneManager.getInstance().getScene(task.getEntityId());
                            if(triggeredScene != null){
                                List<SceneTask> triggeredActions = triggeredScene.getActions();
                                if(triggeredActions != null) {
                                    for (SceneTask triggeredTask : triggeredActions){
                                        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(triggeredTask.getEntityId());
                                        if(bean != null){
                                            deviceList.add(bean);
                                        }
                                    }
                                }
                            }
                        }else {
                            // For group actions the entity id is parsed as a numeric group id, and
                            // every member device of that group is added.
                            if ("deviceGroupDpIssue".equals(task.getActionExecutor())) {
                                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                                if(groupBean != null) {
                                    List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                                    if (deviceBeans != null) {
                                        deviceList.addAll(deviceBeans);
                                    }
                                }
                            } else {
                                // Any other task's entity id is treated as a device id; empty ids
                                // are skipped.
                                if (!StringUtil.isEmpty(task.getEntityId())) {
                                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                                    if (deviceBean != null) {
                                        deviceList.add(deviceBean);
                                    }
                                }
                            }
                        }
                    }
                }
                // The dialog is shown even when no devices were found.
                showDeviceListDialog(sceneBean.getName(), deviceList, activity);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if(iResultCallback != null){
                    iResultCallback.onError(errorCode, errorMsg);
                }
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * Wraps each device in a SelectGatewayBean whose check flag carries the device's online state
     * rather than a user choice, and lists them in a dialog titled with the scene name.
     */
    private void showDeviceListDialog(String sceneName, final List<DeviceBean> deviceBeanList, FragmentActivity context){
        final CommonDialog dialog = CommonDialog.newInstance();
        dialog.setDelay(3000L);
        dialog.setLayoutId(R.layout.dialog_scene_device_list).setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, BaseDialog dialog) {
                ((TextView) holder.getView(R.id.tv_title)).setText(sceneName);
                // The OK button is the dialog's only explicit close action.
                holder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                RecyclerView rvList = holder.getView(R.id.rv_gateway);
                rvList.setLayoutManager(new LinearLayoutManager(context));
                List<SelectGatewayBean> deviceBeanOnlineList = new ArrayList<>();
                for (DeviceBean item : deviceBeanList) {
                    SelectGatewayBean bean = new SelectGatewayBean();
                    bean.setDeviceBean(item);
                    bean.setCheck(item.getIsOnline());
                    deviceBeanOnlineList.add(bean);
                }
                SelectGatewayAdapter adapter = new SelectGatewayAdapter(context, R.layout.item_select_gateway, deviceBeanOnlineList);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
                rvList.setAdapter(adapter);
            }
        }).setWidth(DisplayUtil.px2dp((int)(DisplayUtil.getWindowWidth() * 0.8)))
                .setHeight(DisplayUtil.px2dp((int)(DisplayUtil.getWindowHeight() * 0.6))).setShowBottom(false).show(context.getSupportFragmentManager());
    }

    /**
     * Reloads the server scene records for the current family, sending the family id as a string
     * and a size of 1000 in the query.
     */
    public void getCustomScene(){
        Map<String, Object> map = new HashMap<>();
        map.put("familyId", String.valueOf(FamilyManager.getInstance().getCurrentHomeId()));
        map.put("size", 1000);
        Call<ResponseBody> call = RetrofitFactory.getInstance().retrofitApi().getSceneList(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The map is cleared on every response, so a non-200 or unparsable reply leaves it
                // empty. A transport failure keeps the previous contents.
                sceneBeanMap.clear();
                try {
                    if(response.code() == 200 && response.body() != null){
                        String data = response.body().string();
                        JSONObject baseResponse = new JSONObject(data);
                        // The expected shape is {"data":{"data":[...]}}. Each element is parsed
                        // with fastjson into a CustomSceneBean, and a later record with the same
                        // scene id overwrites an earlier one.
                        if(baseResponse.has("data")){
                            JSONArray dataArray = baseResponse.getJSONObject("data").getJSONArray("data");
                            for(int i = 0; i < dataArray.length(); i++) {
                                CustomSceneBean item = JSON.parseObject(dataArray.getString(i), CustomSceneBean.class);
                                sceneBeanMap.put(item.getSceneBean().getId(), item);
                            }
                        }
                    }
                }catch (Exception e){
                    // A parse error stops the loop, and the records added before it stay in the
                    // map.
                    LogUtil.e(e.getMessage());
                }
            }

            // Failures are ignored here, so callers get no signal that the reload did not happen.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
