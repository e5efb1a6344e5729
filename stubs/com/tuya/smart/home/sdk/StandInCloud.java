// Stand-in for the vendor's cloud SDK: the in-memory cloud of one process (accounts, homes, rooms, devices
// and dps, groups, scenes, timers, messages, shares, firmware, weather) and its entries for tests.
package com.tuya.smart.home.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceStatusListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.api.IWarningMsgListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.WarnMessageBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.INeedLoginListener;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.TimerTask;
import com.tuya.smart.sdk.bean.feedback.FeedbackBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackMsgBean;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.bean.push.PushType;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class StandInCloud {

    /** A refused call: code and message go to the caller's onError. */
    public static class CloudError extends RuntimeException {
        public final String code;

        CloudError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Account {
        User user;
        String password;
        String pushToken;
        final List<MessageBean> messages = new ArrayList<>();
        final Map<String, Boolean> push = new HashMap<>();
        final List<FeedbackBean> threads = new ArrayList<>();
        final Map<String, List<FeedbackMsgBean>> threadMsgs = new HashMap<>();
    }

    // ---- state
    static Context app;
    static final Map<String, Account> accounts = new LinkedHashMap<>();
    static Account session;
    static final Map<String, List<String>> codes = new HashMap<>();
    static final Map<Long, HomeBean> homes = new LinkedHashMap<>();
    static final Map<Long, MemberBean> members = new LinkedHashMap<>();
    static final Map<Long, List<SceneBean>> scenes = new HashMap<>();
    static final Map<String, List<TimerTask>> timers = new HashMap<>();
    static final Map<String, Set<String>> devShares = new HashMap<>();
    static final Map<Long, Set<String>> groupShares = new HashMap<>();
    static final Map<String, Object[]> firmware = new HashMap<>();
    static final Map<String, Long> tokens = new HashMap<>();
    static final List<Object[]> pairing = new ArrayList<>();
    static final List<Object[]> dpLog = new ArrayList<>();
    static final Map<String, Set<String>> warnOff = new HashMap<>();
    static final Set<String> qrTokens = new HashSet<>();
    /**
     * Every home gets these same values until setWeather replaces them, whereas the real service
     * reports the conditions at each home's own location.
     */
    static Object[] weather = {"Sunny", 26, 45, 12, "Good"};
    static long detailHomeId;
    static long seq = 1000;
    // ---- listeners registered by the app
    static INeedLoginListener needLogin;
    static final List<ITuyaHomeChangeListener> homeChange = new ArrayList<>();
    static final Map<Long, List<ITuyaHomeStatusListener>> homeStatus = new HashMap<>();
    static final Map<Long, List<ITuyaHomeDeviceStatusListener>> homeDevStatus = new HashMap<>();
    static final Map<String, List<Object>> devListeners = new HashMap<>();
    static final Map<String, List<IWarningMsgListener>> warnListeners = new HashMap<>();
    static final List<ISmartUpdateListener> smartListeners = new ArrayList<>();

    private StandInCloud() {
    }

    // ================= public entries: the user's phone, the devices, the cloud's own events

    /** Empties the cloud (done by itself when a new Application, i.e. a new process, first uses it). */
    public static void reset() {
        accounts.clear(); session = null; codes.clear(); homes.clear(); members.clear(); scenes.clear();
        timers.clear(); devShares.clear(); groupShares.clear(); firmware.clear(); tokens.clear(); pairing.clear();
        dpLog.clear(); warnOff.clear(); qrTokens.clear(); weather = new Object[]{"Sunny", 26, 45, 12, "Good"};
        detailHomeId = 0; needLogin = null; homeChange.clear(); homeStatus.clear(); homeDevStatus.clear();
        devListeners.clear(); warnListeners.clear(); smartListeners.clear();
    }

    /** A new Application is a new process: the cloud starts empty for it. */
    static void process() {
        Object current = null;
        try {
            current = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        if (current != null && current != app) {
            reset();
            app = (Context) current;
        }
    }

    /** The last verification code the cloud sent to this phone number or email, as the user would read it. */
    public static String lastVerifyCode(String account) {
        process();
        List<String> l = codes.get(key(account));
        return l == null || l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** Ends the session as the cloud does when it expires, and tells the app's INeedLoginListener. */
    public static void expireSession() {
        process();
        session = null;
        if (needLogin != null) post(() -> needLogin.onNeedLogin(app));
    }

    /**
     * A device joins a home after pairing (homeId 0: the home last loaded with getHomeDetail). dpsJson is a
     * JSON object of its initial dps; parentId is its ZigBee gateway, or null for a Wi-Fi device.
     */
    public static DeviceBean joinDevice(long homeId, String category, String productId, String name, String dpsJson, String parentId) {
        process();
        return addDevice(homeId == 0 ? detailHomeId : homeId, category, productId, name, parse(dpsJson), parentId, 0);
    }

    /**
     * Puts a device in pairing mode; the next pairing run of the same kind finds it. mode: "wifi" (EZ or AP),
     * "gateway" (wired gateway; capability e.g. 4097 ZigBee or 4098 cable) or "zigbee" (sub-device).
     */
    public static void putInPairingMode(String mode, String category, String productId, String name, String dpsJson, int capability) {
        process();
        pairing.add(new Object[]{mode, category, productId, name, dpsJson, capability});
    }

    /** The device itself reports dps (someone used it by hand); listeners hear it as from publishDps. */
    public static void reportDps(String devId, String dpsJson) {
        process();
        DeviceBean d = anyDevice(devId);
        if (d != null) applyDps(d, parse(dpsJson));
    }

    /** The device goes on or off line. */
    public static void setOnline(String devId, boolean online) {
        process();
        DeviceBean d = anyDevice(devId);
        if (d == null) return;
        d.setIsOnline(online);
        for (Object l : list(devListeners, devId)) post(() -> {
            if (l instanceof IDevListener) ((IDevListener) l).onStatusChanged(devId, online);
            else ((IDeviceListener) l).onStatusChanged(devId, online);
        });
        HomeBean h = homeOfDevice(devId);
        if (h != null) for (ITuyaHomeDeviceStatusListener l : list(homeDevStatus, h.getHomeId())) post(() -> l.onDeviceStatusChanged(devId, online));
    }

    /** The device raises an alarm: warning listeners hear it and each home member gets a report message. */
    public static void raiseAlarm(String devId, String text) {
        process();
        DeviceBean d = anyDevice(devId);
        HomeBean h = homeOfDevice(devId);
        if (d == null || h == null) return;
        WarnMessageBean w = new WarnMessageBean(devId, text, System.currentTimeMillis());
        for (IWarningMsgListener l : list(warnListeners, devId)) post(() -> l.onWarnMessageArrived(w));
        for (MemberBean m : membersOf(h.getHomeId())) message(m.getUid(), MessageType.MSG_REPORT, d.getName(), text, devId, d.getIconUrl());
    }

    /** A token that a QR login screen elsewhere shows; QRcodeAuth accepts only such tokens. */
    public static String newQrLoginToken() {
        process();
        String t = "qr" + (++seq);
        qrTokens.add(t);
        return t;
    }

    /** Firmware the cloud offers for a product; its devices then report an available upgrade. */
    public static void releaseFirmware(String productId, String version, String desc, long fileSize) {
        process();
        firmware.put(productId, new Object[]{version, desc, fileSize});
    }

    /** The weather the cloud reports at every home's location. */
    public static void setWeather(String condition, int tempCelsius, int humidity, int pm25, String airQuality) {
        process();
        weather = new Object[]{condition, tempCelsius, humidity, pm25, airQuality};
    }

    // ================= calls: every answer goes to the main looper

    static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) r.run();
        else new Handler(main).post(r);
    }

    static void postDelayed(Runnable r, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    /** Runs op on the main looper; its result goes to ok, a CloudError to err. */
    static <T> void call(Supplier<T> op, Consumer<T> ok, BiConsumer<String, String> err) {
        post(() -> {
            T v;
            try {
                v = op.get();
            } catch (CloudError e) {
                if (err != null) err.accept(e.code, e.getMessage());
                return;
            }
            if (ok != null) ok.accept(v);
        });
    }

    static void run(Runnable op, Runnable ok, BiConsumer<String, String> err) {
        call(() -> { op.run(); return null; }, v -> { if (ok != null) ok.run(); }, err);
    }

    static CloudError fail(String code, String msg) {
        return new CloudError(code, msg);
    }

    static long nextId() {
        return ++seq;
    }

    static String key(String account) {
        return account == null ? "" : account.trim().toLowerCase(Locale.ROOT);
    }

    static <K, V> List<V> list(Map<K, List<V>> m, K k) {
        List<V> l = m.get(k);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    static <K, V> void listen(Map<K, List<V>> m, K k, V v) {
        List<V> l = m.get(k);
        if (l == null) m.put(k, l = new ArrayList<>());
        if (!l.contains(v)) l.add(v);
    }

    // ================= session and access

    static User me() {
        if (session == null) throw fail("USER_SESSION_INVALID", "Please log in");
        return session.user;
    }

    static MemberBean memberOf(long homeId, String uid) {
        for (MemberBean m : members.values()) {
            if (m.getHomeId() == homeId && uid != null && uid.equals(m.getUid())) return m;
        }
        return null;
    }

    static List<MemberBean> membersOf(long homeId) {
        List<MemberBean> l = new ArrayList<>();
        for (MemberBean m : members.values()) if (m.getHomeId() == homeId) l.add(m);
        return l;
    }

    /** The home record if the session user has joined it, else null. */
    static HomeBean home(long homeId) {
        HomeBean h = homes.get(homeId);
        if (h == null || session == null) return null;
        MemberBean m = memberOf(homeId, session.user.getUid());
        return m != null && m.getMemberStatus() == 2 ? h : null;
    }

    static HomeBean needHome(long homeId) {
        me();
        HomeBean h = home(homeId);
        if (h == null) throw fail("HOME_NOT_EXIST", "Home not found");
        return h;
    }

    static boolean isAdmin(MemberBean m) {
        return m != null && (m.getRole() >= 1 || m.isAdmin());
    }

    static void needAdmin(long homeId) {
        if (!isAdmin(memberOf(homeId, me().getUid()))) throw fail("NO_PERMISSION", "Only the home's owner or an admin can do this");
    }

    /** The home as the member sees it: status, admin flag and the devices shared with them. */
    static HomeBean view(HomeBean h, MemberBean m) {
        HomeBean v = new HomeBean();
        v.setHomeId(h.getHomeId());
        v.setName(h.getName());
        v.setGeoName(h.getGeoName());
        v.setLon(h.getLon());
        v.setLat(h.getLat());
        v.setAdmin(isAdmin(m));
        v.setHomeStatus(m.getMemberStatus());
        v.setRooms(new ArrayList<>(h.getRooms()));
        v.setDeviceList(new ArrayList<>(h.getDeviceList()));
        v.setGroupList(new ArrayList<>(h.getGroupList()));
        v.setSharedDeviceList(sharedWith(m.getUid()));
        return v;
    }

    static List<DeviceBean> sharedWith(String uid) {
        List<DeviceBean> l = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : devShares.entrySet()) {
            DeviceBean d = anyDevice(e.getKey());
            if (d != null && e.getValue().contains(uid)) l.add(shareView(d));
        }
        return l;
    }

    static DeviceBean shareView(DeviceBean d) {
        Gson g = new Gson();
        DeviceBean c = g.fromJson(g.toJson(d), DeviceBean.class);
        c.setDps(d.getDps());
        c.isShare = true;
        c.setIsShare(true);
        return c;
    }

    // ================= lookups over every home

    static DeviceBean anyDevice(String devId) {
        for (HomeBean h : homes.values()) for (DeviceBean d : h.getDeviceList()) if (d.getDevId().equals(devId)) return d;
        return null;
    }

    static HomeBean homeOfDevice(String devId) {
        for (HomeBean h : homes.values()) for (DeviceBean d : h.getDeviceList()) if (d.getDevId().equals(devId)) return h;
        return null;
    }

    /** A device of a home the user joined, or shared with the user. */
    static DeviceBean device(String devId) {
        HomeBean h = homeOfDevice(devId);
        if (h == null || session == null) return null;
        if (home(h.getHomeId()) != null) return anyDevice(devId);
        Set<String> s = devShares.get(devId);
        return s != null && s.contains(session.user.getUid()) ? shareView(anyDevice(devId)) : null;
    }

    static DeviceBean needDevice(String devId) {
        DeviceBean d = devId == null ? null : device(devId);
        if (d == null) throw fail("DEVICE_NOT_EXIST", "Device not found");
        return d;
    }

    static HomeBean homeOfGroup(long groupId) {
        for (HomeBean h : homes.values()) for (GroupBean g : h.getGroupList()) if (g.getId() == groupId) return h;
        return null;
    }

    static GroupBean group(long groupId) {
        HomeBean h = homeOfGroup(groupId);
        if (h == null || home(h.getHomeId()) == null) return null;
        for (GroupBean g : h.getGroupList()) if (g.getId() == groupId) return g;
        return null;
    }

    static HomeBean homeOfRoom(long roomId) {
        for (HomeBean h : homes.values()) for (RoomBean r : h.getRooms()) if (r.getRoomId() == roomId) return h;
        return null;
    }

    static RoomBean room(long roomId) {
        HomeBean h = homeOfRoom(roomId);
        if (h == null || home(h.getHomeId()) == null) return null;
        for (RoomBean r : h.getRooms()) if (r.getRoomId() == roomId) return r;
        return null;
    }

    static RoomBean roomOfDevice(String devId) {
        HomeBean h = homeOfDevice(devId);
        if (h != null) for (RoomBean r : h.getRooms()) for (DeviceBean d : r.getDeviceList()) if (d.getDevId().equals(devId)) return r;
        return null;
    }

    static void takeOutOfRooms(HomeBean h, String devId, long groupId) {
        for (RoomBean r : h.getRooms()) {
            r.getDeviceList().removeIf(d -> d.getDevId().equals(devId));
            r.getGroupList().removeIf(g -> g.getId() == groupId);
        }
    }

    // ================= devices and dps

    static DeviceBean addDevice(long homeId, String category, String productId, String name, Map<String, Object> dps, String parentId, int capability) {
        HomeBean h = homes.get(homeId);
        if (h == null) throw new IllegalArgumentException("No home " + homeId);
        DeviceBean d = new DeviceBean();
        d.setDevId(String.format(Locale.ROOT, "vdev%08d", nextId()));
        d.setName(name);
        d.setProductId(productId);
        d.getProductBean().setCategory(category);
        d.getProductBean().setCapability(capability);
        d.setParentId(parentId);
        d.setMeshId(parentId);
        // The address is made up from the home's device count rather than reported by a device on
        // a network. The fourth device (three already present) gets .5. The last part runs from 2
        // to 251 and repeats after 250 devices.
        d.setIp("192.168.1." + (2 + h.getDeviceList().size() % 250));
        d.setTimezoneId(java.util.TimeZone.getDefault().getID());
        d.setHomeDisplayOrder(h.getDeviceList().size() + h.getGroupList().size() + 1);
        d.setDisplayOrder(d.getHomeDisplayOrder());
        d.getDps().putAll(dps);
        h.getDeviceList().add(d);
        for (ITuyaHomeStatusListener l : list(homeStatus, homeId)) post(() -> l.onDeviceAdded(d.getDevId()));
        for (MemberBean m : membersOf(homeId)) message(m.getUid(), MessageType.MSG_NOTIFY, h.getName(), "Device added: " + name, d.getDevId(), null);
        return d;
    }

    /** The device leaves its home: rooms, groups, timers and shares forget it, listeners are told. */
    static void dropDevice(String devId) {
        HomeBean h = homeOfDevice(devId);
        if (h == null) return;
        h.getDeviceList().removeIf(d -> d.getDevId().equals(devId));
        takeOutOfRooms(h, devId, Long.MIN_VALUE);
        for (GroupBean g : h.getGroupList()) g.getDeviceBeans().removeIf(d -> d.getDevId().equals(devId));
        timers.remove(devId);
        devShares.remove(devId);
        for (Object l : list(devListeners, devId)) post(() -> {
            if (l instanceof IDevListener) ((IDevListener) l).onRemoved(devId);
            else ((IDeviceListener) l).onRemoved(devId);
        });
        for (ITuyaHomeStatusListener l : list(homeStatus, h.getHomeId())) post(() -> l.onDeviceRemoved(devId));
        for (DeviceBean sub : new ArrayList<>(h.getDeviceList())) if (devId.equals(sub.getParentId())) dropDevice(sub.getDevId());
    }

    /** Merges dps into the device's store, logs them and tells its listeners (as the device's report). */
    static void applyDps(DeviceBean d, Map<String, Object> dps) {
        d.getDps().putAll(dps);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Object> e : dps.entrySet()) dpLog.add(new Object[]{d.getDevId(), e.getKey(), e.getValue(), now});
        String devId = d.getDevId();
        String json = json(dps);
        Map<String, Object> copy = new LinkedHashMap<>(dps);
        for (Object l : list(devListeners, devId)) post(() -> {
            if (l instanceof IDevListener) ((IDevListener) l).onDpUpdate(devId, json);
            else ((IDeviceListener) l).onDpUpdate(devId, copy);
        });
        HomeBean h = homeOfDevice(devId);
        if (h != null) for (ITuyaHomeDeviceStatusListener l : list(homeDevStatus, h.getHomeId())) post(() -> l.onDeviceDpUpdate(devId, json));
    }

    /** Sends dps to a device as the app does; an offline device refuses. */
    static void send(DeviceBean d, Map<String, Object> dps) {
        if (!Boolean.TRUE.equals(d.getIsOnline())) throw fail("DEVICE_OFFLINE", "Device is offline");
        applyDps(anyDevice(d.getDevId()), dps);
    }

    static void infoChanged(String devId) {
        for (Object l : list(devListeners, devId)) post(() -> {
            if (l instanceof IDevListener) ((IDevListener) l).onDevInfoUpdate(devId);
            else ((IDeviceListener) l).onDevInfoUpdate(devId);
        });
        HomeBean h = homeOfDevice(devId);
        if (h != null) for (ITuyaHomeDeviceStatusListener l : list(homeDevStatus, h.getHomeId())) post(() -> l.onDeviceInfoUpdate(devId));
    }

    static Map<String, Object> parse(String json) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (json == null || json.trim().isEmpty()) return m;
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, o.get(k));
            }
        } catch (JSONException e) {
            throw fail("PARAM_ILLEGAL", "Not a JSON object: " + json);
        }
        return m;
    }

    static String json(Map<String, Object> m) {
        return new JSONObject(m).toString();
    }

    // ================= scenes

    static List<SceneBean> scenesOf(long homeId) {
        List<SceneBean> l = scenes.get(homeId);
        if (l == null) scenes.put(homeId, l = new ArrayList<>());
        return l;
    }

    static SceneBean scene(String sceneId) {
        for (Map.Entry<Long, List<SceneBean>> e : scenes.entrySet()) {
            if (home(e.getKey()) == null) continue;
            for (SceneBean s : e.getValue()) if (s.getId().equals(sceneId)) return s;
        }
        throw fail("SCENE_NOT_EXIST", "Scene not found");
    }

    static void scenesChanged() {
        for (ISmartUpdateListener l : new ArrayList<>(smartListeners)) post(l::onSmartUpdateListener);
    }

    /**
     * Runs a scene's actions. actionExecutor "dpIssue" sends executorProperty (dp id -> value) to device
     * entityId, "deviceGroupDpIssue" to group entityId, "ruleTrigger" runs scene entityId,
     * "ruleEnable"/"ruleDisable" switch automation entityId.
     */
    static void execute(SceneBean s, int depth) {
        if (depth > 5 || s.getActions() == null) return;
        for (SceneTask t : s.getActions()) {
            String executor = t.getActionExecutor();
            Map<String, Object> dps = t.getExecutorProperty() == null ? new HashMap<>() : t.getExecutorProperty();
            if ("dpIssue".equals(executor)) {
                DeviceBean d = device(t.getEntityId());
                if (d != null && Boolean.TRUE.equals(d.getIsOnline())) applyDps(anyDevice(d.getDevId()), dps);
            } else if ("deviceGroupDpIssue".equals(executor)) {
                GroupBean g = group(Long.parseLong(t.getEntityId()));
                if (g != null) for (DeviceBean d : g.getDeviceBeans()) if (Boolean.TRUE.equals(d.getIsOnline())) applyDps(d, dps);
            } else if ("ruleTrigger".equals(executor)) {
                execute(scene(t.getEntityId()), depth + 1);
            } else if ("ruleEnable".equals(executor) || "ruleDisable".equals(executor)) {
                scene(t.getEntityId()).setEnabled("ruleEnable".equals(executor));
                scenesChanged();
            }
        }
    }

    // ================= messages

    static void message(String uid, MessageType type, String title, String content, String srcId, String icon) {
        for (Account a : accounts.values()) {
            if (!a.user.getUid().equals(uid)) continue;
            MessageBean m = new MessageBean();
            long now = System.currentTimeMillis();
            m.setId("msg" + nextId());
            m.setMsgType(type.getType());
            m.setMsgTypeContent(title);
            m.setMsgContent(content);
            m.setMsgSrcId(srcId);
            m.setIcon(icon);
            m.setTime(now / 1000);
            m.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(now)));
            a.messages.add(0, m);
            // the phone signed in as this user and registered for push gets it, unless a switch is off
            String kind = (type == MessageType.MSG_REPORT ? PushType.PUSH_ALARM : type == MessageType.MSG_FAMILY ? PushType.PUSH_FAMILY : PushType.PUSH_NOTIFY).name();
            if (a == session && a.pushToken != null && a.push.getOrDefault("ALL", true) && a.push.getOrDefault(kind, true)) {
                UMessage u = new UMessage();
                u.msg_id = m.getId();
                u.title = title;
                u.text = content;
                PushAgent.getInstance(app).receive(u);
            }
        }
    }

    // ================= generic cloud APIs (requestWithApiName and Business.asyncRequest)

    /** A generic API call for the app's own cloud callers (Business): ok gets the answer as text and as type. */
    public static <T> void callApi(String apiName, Map<String, Object> postData, Class<T> type, BiConsumer<String, T> ok, BiConsumer<String, String> err) {
        process();
        call(() -> api(apiName, postData), o -> ok.accept(asText(o), as(o, type)), err);
    }

    static Object api(String name, Map<String, Object> p) {
        me();
        String devId = p == null ? null : (String) p.get("devId");
        switch (name == null ? "" : name) {
            case "tuya.m.smart.operate.all.log": { // a device's dp log, newest first
                needDevice(devId);
                List<String> ids = java.util.Arrays.asList(String.valueOf(p.get("dpIds")).split(","));
                int offset = num(p.get("offset"), 0), limit = num(p.get("limit"), 20);
                List<Object[]> hits = new ArrayList<>();
                for (int i = dpLog.size() - 1; i >= 0; i--) {
                    Object[] e = dpLog.get(i);
                    if (e[0].equals(devId) && ids.contains(e[1])) hits.add(e);
                }
                JSONArray dps = new JSONArray();
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
                for (int i = offset; i < Math.min(hits.size(), offset + limit); i++) {
                    Object[] e = hits.get(i);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("dpId", e[1]);
                    m.put("value", String.valueOf(e[2]));
                    m.put("timeStamp", (Long) e[3] / 1000);
                    m.put("timeStr", f.format(new Date((Long) e[3])));
                    dps.put(new JSONObject(m));
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("dps", dps);
                r.put("total", hits.size());
                r.put("hasNext", offset + limit < hits.size());
                return new JSONObject(r).toString();
            }
            case "tuya.m.linkage.rule.product.query": { // automations triggered by the device, with its alarm switch
                HomeBean h = homeOfDevice(needDevice(devId).getDevId());
                JSONArray a = new JSONArray();
                Set<String> off = warnOff.get(devId);
                for (SceneBean s : scenesOf(h.getHomeId())) {
                    if (s.getConditions() == null) continue;
                    for (SceneCondition c : s.getConditions()) {
                        if (!devId.equals(c.getEntityId())) continue;
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", s.getId());
                        m.put("name", s.getName());
                        m.put("enabled", off == null || !off.contains(s.getId()));
                        a.put(new JSONObject(m));
                        break;
                    }
                }
                return a.toString();
            }
            case "tuya.m.linkage.dev.warn.set": { // ruleIds: the rules whose alarm is switched off (disabled) or on
                needDevice(devId);
                Set<String> off = warnOff.get(devId);
                if (off == null) warnOff.put(devId, off = new HashSet<>());
                for (String id : String.valueOf(p.get("ruleIds")).split(",")) {
                    if (Boolean.TRUE.equals(p.get("disabled"))) off.add(id.trim());
                    else off.remove(id.trim());
                }
                return Boolean.TRUE;
            }
            case "group.share.add": { // homeId, groupId, account: share a group with another account
                GroupBean g = group(num(p.get("groupId"), 0));
                if (g == null) throw fail("GROUP_NOT_EXIST", "Group not found");
                Account a = accounts.get(key((String) p.get("account")));
                if (a == null) throw fail("USER_NOT_EXIST", "Account does not exist");
                if (a == session) throw fail("SHARE_SELF", "Cannot share with yourself");
                Set<String> s = groupShares.get(g.getId());
                if (s == null) groupShares.put(g.getId(), s = new LinkedHashSet<>());
                s.add(a.user.getUid());
                message(a.user.getUid(), MessageType.MSG_NOTIFY, g.getName(), me().getUsername() + " shared a group with you", String.valueOf(g.getId()), g.getIconUrl());
                return Boolean.TRUE;
            }
            case "group.share.list": { // groupId: the accounts a group is shared with
                GroupBean g = group(num(p.get("groupId"), 0));
                if (g == null) throw fail("GROUP_NOT_EXIST", "Group not found");
                JSONArray a = new JSONArray();
                Set<String> s = groupShares.get(g.getId());
                if (s != null) for (Account acc : accounts.values()) {
                    if (!s.contains(acc.user.getUid())) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", Long.parseLong(acc.user.getUid().replaceAll("\\D", "")));
                    m.put("name", acc.user.getNickName());
                    m.put("username", acc.user.getUsername());
                    m.put("mobile", acc.user.getMobile());
                    m.put("headPic", acc.user.getHeadPic());
                    a.put(new JSONObject(m));
                }
                return a.toString();
            }
            default:
                throw fail("API_NOT_FOUND", "Unknown API " + name);
        }
    }

    static int num(Object o, int def) {
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return o == null ? def : Integer.parseInt(o.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String asText(Object o) {
        return o == null ? null : o.toString();
    }

    @SuppressWarnings("unchecked")
    static <T> T as(Object o, Class<T> c) {
        if (o == null || c == null || c.isInstance(o)) return (T) o;
        if (c == String.class) return (T) o.toString();
        if (c == Boolean.class) return (T) Boolean.valueOf(o.toString());
        return new Gson().fromJson(o.toString(), c);
    }
}
