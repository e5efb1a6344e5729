// Stand-in for the vendor's cloud SDK: the account-wide services over StandInCloud (scenes, messages, push
// switches, feedback, generic API calls, timers, device shares, pairing tokens and runs).
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaActivatorManager;
import com.tuya.smart.home.sdk.api.ITuyaFeedback;
import com.tuya.smart.home.sdk.api.ITuyaFeedbackManager;
import com.tuya.smart.home.sdk.api.ITuyaFeedbackMsg;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.api.ITuyaMessage;
import com.tuya.smart.home.sdk.api.ITuyaPush;
import com.tuya.smart.home.sdk.api.ITuyaSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaSmartRequest;
import com.tuya.smart.home.sdk.api.ITuyaTimerManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.sdk.bean.feedback.FeedbackBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackMsgBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackTypeBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackTypeRespBean;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.bean.push.PushStatusBean;
import com.tuya.smart.sdk.bean.push.PushType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.tuya.smart.home.sdk.StandInCloud.call;
import static com.tuya.smart.home.sdk.StandInCloud.fail;
import static com.tuya.smart.home.sdk.StandInCloud.me;
import static com.tuya.smart.home.sdk.StandInCloud.needDevice;
import static com.tuya.smart.home.sdk.StandInCloud.needHome;
import static com.tuya.smart.home.sdk.StandInCloud.run;

class CloudServices implements ITuyaSceneManager, ITuyaMessage, ITuyaPush, ITuyaFeedback, ITuyaFeedbackManager,
        ITuyaSmartRequest, ITuyaTimerManager, ITuyaHomeDeviceShare, ITuyaActivatorManager {

    private static StandInCloud.Account account() {
        me();
        return StandInCloud.session;
    }

    // ---------------- scenes

    static final String DEFAULT_SCENE_COLOR = "4a90e2";

    static void check(SceneBean b) {
        if (b == null || b.getName() == null || b.getName().trim().isEmpty() || b.getActions() == null || b.getActions().isEmpty()) {
            throw fail("PARAM_ILLEGAL", "A scene needs a name and at least one action");
        }
    }

    @Override
    public void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback) {
        call(() -> {
            needHome(homeId);
            return new ArrayList<>(StandInCloud.scenesOf(homeId));
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void getSceneDetail(long homeId, String sceneId, ITuyaResultCallback<SceneBean> callback) {
        call(() -> {
            needHome(homeId);
            for (SceneBean s : StandInCloud.scenesOf(homeId)) if (s.getId().equals(sceneId)) return s;
            throw fail("SCENE_NOT_EXIST", "Scene not found");
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void createScene(long homeId, SceneBean b, ITuyaResultCallback<SceneBean> callback) {
        call(() -> {
            needHome(homeId);
            check(b);
            b.setId("sc" + StandInCloud.nextId());
            // A scene saved without a style gets the cloud's default colour.
            if (b.getDisplayColor() == null || b.getDisplayColor().isEmpty()) b.setDisplayColor(DEFAULT_SCENE_COLOR);
            StandInCloud.scenesOf(homeId).add(b);
            StandInCloud.scenesChanged();
            return b;
        }, callback::onSuccess, callback::onError);
    }

    /** The listed scenes come first, in the given order. */
    @Override
    public void sortSceneList(long homeId, List<String> sceneIds, IResultCallback callback) {
        run(() -> {
            needHome(homeId);
            List<SceneBean> l = StandInCloud.scenesOf(homeId), sorted = new ArrayList<>();
            for (String id : sceneIds) for (SceneBean s : l) if (s.getId().equals(id)) sorted.add(s);
            for (SceneBean s : l) if (!sorted.contains(s)) sorted.add(s);
            l.clear();
            l.addAll(sorted);
            StandInCloud.scenesChanged();
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void registerSmartUpdateListener(ISmartUpdateListener listener) {
        if (!StandInCloud.smartListeners.contains(listener)) StandInCloud.smartListeners.add(listener);
    }

    @Override
    public void unRegisterSmartUpdateListener(ISmartUpdateListener listener) {
        StandInCloud.smartListeners.remove(listener);
    }

    // ---------------- messages (newest first)

    @Override
    public void getMessageListByMsgType(int offset, int limit, MessageType type, ITuyaDataCallback<MessageListBean> callback) {
        getMessageListByMsgSrcId(offset, limit, type, null, callback);
    }

    @Override
    public void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId, ITuyaDataCallback<MessageListBean> callback) {
        call(() -> {
            List<MessageBean> all = new ArrayList<>();
            for (MessageBean m : account().messages) {
                if (m.getMsgType() == type.getType() && (msgSrcId == null || msgSrcId.equals(m.getMsgSrcId()))) all.add(m);
            }
            MessageListBean b = new MessageListBean();
            b.setTotalCount(all.size());
            b.setDatas(new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))));
            return b;
        }, callback::onSuccess, callback::onError);
    }

    // ---------------- push switches (all on until switched off)

    @Override
    public void registerDevice(String token, String pushProvider, IResultCallback callback) {
        // The pushProvider argument is ignored and the token is only kept on the account, whereas
        // the vendor SDK registers it with the push service of that provider.
        run(() -> account().pushToken = token, callback::onSuccess, callback::onError);
    }

    @Override
    public void getPushStatus(ITuyaResultCallback<PushStatusBean> callback) {
        call(() -> {
            PushStatusBean b = new PushStatusBean();
            b.setIsPushEnable(account().push.getOrDefault("ALL", true) ? "1" : "0");
            return b;
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void setPushStatus(boolean open, ITuyaDataCallback<Boolean> callback) {
        call(() -> {
            account().push.put("ALL", open);
            return open;
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void getPushStatusByType(PushType type, ITuyaDataCallback<Boolean> callback) {
        call(() -> account().push.getOrDefault(type.name(), true), callback::onSuccess, callback::onError);
    }

    @Override
    public void setPushStatusByType(PushType type, boolean isOpen, ITuyaDataCallback<Boolean> callback) {
        call(() -> {
            account().push.put(type.name(), isOpen);
            return isOpen;
        }, callback::onSuccess, callback::onError);
    }

    // ---------------- feedback: one thread per subject (a device of the user's homes, or the app)

    @Override
    public ITuyaFeedbackManager getFeedbackManager() {
        return this;
    }

    @Override
    public ITuyaFeedbackMsg getFeedbackMsg(String hdId, int hdType) {
        return callback -> call(() -> {
            List<FeedbackMsgBean> l = account().threadMsgs.get(hdType + "/" + hdId);
            return l == null ? new ArrayList<FeedbackMsgBean>() : new ArrayList<>(l);
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void getFeedbackList(ITuyaDataCallback<List<FeedbackBean>> callback) {
        call(() -> new ArrayList<>(account().threads), callback::onSuccess, callback::onError);
    }

    private static List<FeedbackTypeRespBean> types() {
        FeedbackTypeRespBean devices = new FeedbackTypeRespBean(), other = new FeedbackTypeRespBean();
        devices.setType("device");
        other.setType("other");
        String uid = me().getUid();
        for (HomeBean h : StandInCloud.homes.values()) {
            if (StandInCloud.home(h.getHomeId()) == null) continue;
            for (DeviceBean d : h.getDeviceList()) devices.getList().add(type(d.getDevId(), 2, d.getName()));
        }
        other.getList().add(type(uid, 0, "App"));
        List<FeedbackTypeRespBean> l = new ArrayList<>();
        l.add(devices);
        l.add(other);
        return l;
    }

    private static FeedbackTypeBean type(String hdId, int hdType, String title) {
        FeedbackTypeBean t = new FeedbackTypeBean();
        t.setHdId(hdId);
        t.setHdType(hdType);
        t.setTitle(title);
        return t;
    }

    @Override
    public void getFeedbackType(ITuyaDataCallback<List<FeedbackTypeRespBean>> callback) {
        call(CloudServices::types, callback::onSuccess, callback::onError);
    }

    @Override
    public void addFeedback(String message, String contact, String hdId, int hdType, ITuyaDataCallback<FeedbackMsgBean> callback) {
        call(() -> {
            StandInCloud.Account a = account();
            if (message == null || message.trim().isEmpty()) throw fail("PARAM_ILLEGAL", "Enter your feedback");
            String title = null;
            for (FeedbackTypeRespBean r : types()) for (FeedbackTypeBean t : r.getList()) {
                if (t.getHdType() == hdType && t.getHdId().equals(hdId)) title = t.getTitle();
            }
            if (title == null) throw fail("PARAM_ILLEGAL", "Unknown feedback subject");
            FeedbackMsgBean m = new FeedbackMsgBean();
            m.setContent(message);
            m.setContact(contact);
            m.setCtime(System.currentTimeMillis() / 1000);
            String key = hdType + "/" + hdId;
            if (!a.threadMsgs.containsKey(key)) {
                a.threadMsgs.put(key, new ArrayList<>());
                FeedbackBean f = new FeedbackBean();
                f.setHdId(hdId);
                f.setHdType(hdType);
                f.setTitle(title);
                a.threads.add(0, f);
            }
            a.threadMsgs.get(key).add(m);
            for (FeedbackBean f : a.threads) if (f.getHdType() == hdType && f.getHdId().equals(hdId)) {
                f.setContent(message);
                f.setCtime(m.getCtime());
            }
            return m;
        }, callback::onSuccess, callback::onError);
    }

    // ---------------- generic API calls (StandInCloud.api)

    @Override
    public <T> void requestWithApiName(String apiName, String version, Map<String, Object> postData, Class<T> object, ITuyaDataCallback<T> callback) {
        // The version argument is ignored, and StandInCloud.api answers in process instead of the
        // vendor's cloud API named by apiName.
        call(() -> StandInCloud.as(StandInCloud.api(apiName, postData), object), callback::onSuccess, callback::onError);
    }

    // ---------------- timers

    private static TimerTask task(String devId, String taskName, boolean create) {
        List<TimerTask> l = StandInCloud.timers.get(devId);
        if (l == null) StandInCloud.timers.put(devId, l = new ArrayList<>());
        for (TimerTask t : l) if (t.getTimerTaskStatus().getTimerName().equals(taskName)) return t;
        if (!create) throw fail("TIMER_NOT_EXIST", "Timer not found");
        TimerTask t = new TimerTask();
        t.getTimerTaskStatus().setTimerName(taskName);
        l.add(t);
        return t;
    }

    private static Timer timer(String devId, String taskName, String timerId) {
        needDevice(devId);
        for (Timer t : task(devId, taskName, false).getTimerList()) if (t.getTimerId().equals(timerId)) return t;
        throw fail("TIMER_NOT_EXIST", "Timer not found");
    }

    private static void fill(Timer t, String loops, String time, String dps, boolean isAppPush, String aliasName) {
        if (loops == null || !loops.matches("[01]{7}")) throw fail("PARAM_ILLEGAL", "loops must be 7 digits of 0 and 1");
        if (time == null || !time.matches("([01]\\d|2[0-3]):[0-5]\\d")) throw fail("PARAM_ILLEGAL", "time must be HH:mm");
        StandInCloud.parse(dps);
        t.setLoops(loops);
        t.setTime(time);
        t.setValue(dps);
        t.setAppPush(isAppPush);
        t.setRemark(aliasName);
    }

    @Override
    public void getAllTimerWithDeviceId(String devId, IGetAllTimerWithDevIdCallback callback) {
        call(() -> {
            needDevice(devId);
            List<TimerTask> l = StandInCloud.timers.get(devId);
            return l == null ? new ArrayList<TimerTask>() : new ArrayList<>(l);
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void addTimerWithTask(String taskName, String devId, String loops, Map<String, Object> dps, String time, boolean isAppPush, String aliasName, IResultStatusCallback callback) {
        run(() -> {
            needDevice(devId);
            Timer t = new Timer();
            fill(t, loops, time, StandInCloud.json(dps), isAppPush, aliasName);
            t.setTimerId("tm" + StandInCloud.nextId());
            task(devId, taskName, true).getTimerList().add(t);
        }, callback::onSuccess, callback::onError);
    }

    /** dps: a JSON array [{"time": "HH:mm", "dps": {dpId: value}}]; its first entry sets time and dps. */
    @Override
    public void updateTimerWithTask(String taskName, String loops, String devId, String timerId, String dps, boolean isAppPush, String aliasName, IResultStatusCallback callback) {
        run(() -> {
            Timer t = timer(devId, taskName, timerId);
            try {
                JSONObject first = new JSONArray(dps).getJSONObject(0);
                fill(t, loops, first.getString("time"), first.getJSONObject("dps").toString(), isAppPush, aliasName);
            } catch (JSONException e) {
                throw fail("PARAM_ILLEGAL", "dps must be [{\"time\":..., \"dps\":{...}}]");
            }
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void updateTimerStatusWithTask(String taskName, String devId, String timerId, boolean isOpen, IResultStatusCallback callback) {
        run(() -> timer(devId, taskName, timerId).setStatus(isOpen ? 1 : 0), callback::onSuccess, callback::onError);
    }

    @Override
    public void removeTimerWithTask(String taskName, String devId, String timerId, IResultStatusCallback callback) {
        run(() -> task(devId, taskName, false).getTimerList().remove(timer(devId, taskName, timerId)), callback::onSuccess, callback::onError);
    }

    // ---------------- device shares

    private static SharedUserInfoBean shareInfo(StandInCloud.Account a) {
        SharedUserInfoBean b = new SharedUserInfoBean();
        b.setRemarkName(a.user.getNickName());
        b.setUserName(a.user.getUsername());
        b.setIconUrl(a.user.getHeadPic());
        b.setMobile(a.user.getMobile());
        b.setMemeberId(Long.parseLong(a.user.getUid().substring(1)));
        return b;
    }

    @Override
    public void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        call(() -> {
            needDevice(devId);
            Set<String> s = StandInCloud.devShares.get(devId);
            List<SharedUserInfoBean> l = new ArrayList<>();
            for (StandInCloud.Account a : StandInCloud.accounts.values()) if (s != null && s.contains(a.user.getUid())) l.add(shareInfo(a));
            return l;
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds, ITuyaResultCallback<SharedUserInfoBean> callback) {
        call(() -> {
            HomeBean h = needHome(homeId);
            // countryCode is ignored here: the account is found by userAccount alone, while the
            // vendor SDK also uses the country code to find it.
            StandInCloud.Account a = StandInCloud.accounts.get(StandInCloud.key(userAccount));
            if (a == null) throw fail("USER_NOT_EXIST", "Account does not exist");
            if (a == StandInCloud.session) throw fail("SHARE_SELF", "Cannot share with yourself");
            if (devIds == null || devIds.isEmpty()) throw fail("PARAM_ILLEGAL", "Select a device to share");
            for (String id : devIds) if (StandInCloud.homeOfDevice(id) != h) throw fail("DEVICE_NOT_EXIST", "Device not found in this home");
            for (String id : devIds) {
                Set<String> s = StandInCloud.devShares.get(id);
                if (s == null) StandInCloud.devShares.put(id, s = new LinkedHashSet<>());
                s.add(a.user.getUid());
                DeviceBean d = StandInCloud.anyDevice(id);
                StandInCloud.message(a.user.getUid(), MessageType.MSG_NOTIFY, d.getName(), me().getUsername() + " shared a device with you", id, d.getIconUrl());
            }
            return shareInfo(a);
        }, callback::onSuccess, callback::onError);
    }

    // ---------------- pairing

    @Override
    public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
        call(() -> {
            needHome(homeId);
            // The token is made up locally and maps only to the home in StandInCloud.tokens, where
            // ActivatorHandle looks it up, instead of being issued by the vendor cloud.
            String token = "tk" + StandInCloud.nextId();
            StandInCloud.tokens.put(token, homeId);
            return token;
        }, callback::onSuccess, callback::onFailure);
    }

    @Override
    public ITuyaActivator newActivator(ActivatorBuilder b) {
        // Only the token, timeout and listener are read from the builder; settings such as the
        // Wi-Fi SSID and password go unused in this stub, since no device is configured over the
        // air as in the vendor SDK.
        return new ActivatorHandle("wifi", b.getToken(), null, b.getTimeOut(), b.getListener());
    }

    @Override
    public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder b) {
        return new ActivatorHandle("gateway", b.getToken(), null, b.getTimeOut(), b.getListener());
    }

    @Override
    public ITuyaActivator newGwSubDevActivator(TuyaGwSubDevActivatorBuilder b) {
        return new ActivatorHandle("zigbee", null, b.getDevId(), b.getTimeOut(), b.getListener());
    }
}
