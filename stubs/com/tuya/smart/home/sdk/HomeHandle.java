// Stand-in for the vendor's cloud SDK: one home of StandInCloud (detail, edit, rooms, display order,
// groups, listeners, weather at its location).
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceStatusListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.DashBoardBean;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInHomeBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.WeatherBean;
import com.tuya.smart.home.sdk.callback.IGetHomeWetherCallBack;
import com.tuya.smart.home.sdk.callback.IIGetHomeWetherSketchCallBack;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.interior.enums.BizParentTypeEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.enums.TempUnitEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.tuya.smart.home.sdk.StandInCloud.call;
import static com.tuya.smart.home.sdk.StandInCloud.fail;
import static com.tuya.smart.home.sdk.StandInCloud.me;
import static com.tuya.smart.home.sdk.StandInCloud.needAdmin;
import static com.tuya.smart.home.sdk.StandInCloud.needHome;
import static com.tuya.smart.home.sdk.StandInCloud.post;
import static com.tuya.smart.home.sdk.StandInCloud.run;

/**
 * Edits one home held in StandInCloud through methods that each look the home up again with
 * needHome and report through run or call. Editing the home and adding or removing rooms also
 * require needAdmin and post onHomeInfoChanged to the change listeners, while dismissHome requires
 * the caller's role to be 2. A new room's display order is the room count before it was added, and
 * sortRoom puts the listed ids first and renumbers all rooms 0, 1, 2 and so on. Devices and groups
 * sorted in the home get n - i, so with three entries the first gets 3 and the last 1. newRoom is
 * also used by HomeService when a home is created.
 */
class HomeHandle implements ITuyaHome {
    private final long homeId;

    HomeHandle(long homeId) {
        this.homeId = homeId;
    }

    static RoomBean newRoom(HomeBean h, String name) {
        RoomBean r = new RoomBean();
        r.setRoomId(StandInCloud.nextId());
        r.setName(name);
        r.setDisplayOrder(h.getRooms().size());
        h.getRooms().add(r);
        return r;
    }

    /** Deletes a home with everything in it. */
    static void dismiss(long homeId) {
        HomeBean h = StandInCloud.homes.get(homeId);
        if (h == null) return;
        for (DeviceBean d : new ArrayList<>(h.getDeviceList())) StandInCloud.dropDevice(d.getDevId());
        for (GroupBean g : h.getGroupList()) StandInCloud.groupShares.remove(g.getId());
        StandInCloud.homes.remove(homeId);
        StandInCloud.members.values().removeIf(m -> m.getHomeId() == homeId);
        StandInCloud.scenes.remove(homeId);
        for (ITuyaHomeChangeListener l : new ArrayList<>(StandInCloud.homeChange)) post(() -> l.onHomeRemoved(homeId));
    }

    private void infoChanged() {
        for (ITuyaHomeChangeListener l : new ArrayList<>(StandInCloud.homeChange)) post(() -> l.onHomeInfoChanged(homeId));
    }

    /** The home with its rooms and shared devices; also makes it the home joinDevice(0, ...) uses. */
    @Override
    public void getHomeDetail(ITuyaHomeResultCallback callback) {
        call(() -> {
            HomeBean h = needHome(homeId);
            StandInCloud.detailHomeId = homeId;
            return StandInCloud.view(h, StandInCloud.memberOf(homeId, me().getUid()));
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
        updateHome(name, lon, lat, geoName, null, false, callback);
    }

    /** With overWriteRoom and a non-empty list the rooms become those names (same-named rooms are kept). */
    @Override
    public void updateHome(String name, double lon, double lat, String geoName, List<String> rooms, boolean overWriteRoom, IResultCallback callback) {
        run(() -> {
            HomeBean h = needHome(homeId);
            needAdmin(homeId);
            if (name == null || name.trim().isEmpty()) throw fail("PARAM_ILLEGAL", "Enter a home name");
            h.setName(name);
            h.setLon(lon);
            h.setLat(lat);
            h.setGeoName(geoName);
            if (overWriteRoom && rooms != null && !rooms.isEmpty()) {
                List<RoomBean> keep = new ArrayList<>();
                for (String n : rooms) {
                    RoomBean found = null;
                    for (RoomBean r : h.getRooms()) if (r.getName().equals(n) && !keep.contains(r)) found = r;
                    keep.add(found);
                }
                h.getRooms().clear();
                for (int i = 0; i < rooms.size(); i++) {
                    if (keep.get(i) == null) newRoom(h, rooms.get(i));
                    else h.getRooms().add(keep.get(i));
                }
            }
            infoChanged();
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void dismissHome(IResultCallback callback) {
        run(() -> {
            needHome(homeId);
            if (StandInCloud.memberOf(homeId, me().getUid()).getRole() != 2) throw fail("NO_PERMISSION", "Only the owner can dismiss the home");
            dismiss(homeId);
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void addRoom(String name, ITuyaRoomResultCallback callback) {
        call(() -> {
            HomeBean h = needHome(homeId);
            needAdmin(homeId);
            if (name == null || name.trim().isEmpty()) throw fail("PARAM_ILLEGAL", "Enter a room name");
            for (RoomBean r : h.getRooms()) if (r.getName().equals(name)) throw fail("ROOM_EXIST", "A room with this name exists");
            RoomBean r = newRoom(h, name);
            infoChanged();
            return r;
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void removeRoom(long roomId, IResultCallback callback) {
        run(() -> {
            HomeBean h = needHome(homeId);
            needAdmin(homeId);
            if (!h.getRooms().removeIf(r -> r.getRoomId() == roomId)) throw fail("ROOM_NOT_EXIST", "Room not found");
            infoChanged();
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void sortRoom(List<Long> idList, IResultCallback callback) {
        run(() -> {
            HomeBean h = needHome(homeId);
            List<RoomBean> sorted = new ArrayList<>();
            for (Long id : idList) for (RoomBean r : h.getRooms()) if (r.getRoomId() == id) sorted.add(r);
            for (RoomBean r : h.getRooms()) if (!sorted.contains(r)) sorted.add(r);
            h.getRooms().clear();
            h.getRooms().addAll(sorted);
            for (int i = 0; i < sorted.size(); i++) sorted.get(i).setDisplayOrder(i);
        }, callback::onSuccess, callback::onError);
    }

    /** The listed devices and groups take display orders so that the first listed sorts highest. */
    @Override
    public void sortDevInHome(String homeIdStr, List<DeviceAndGroupInHomeBean> list, IResultCallback callback) {
        run(() -> {
            HomeBean h = needHome(Long.parseLong(homeIdStr));
            int n = list.size();
            for (int i = 0; i < n; i++) {
                DeviceAndGroupInHomeBean e = list.get(i);
                if (e.getBizType() == BizParentTypeEnum.GROUP.getType()) {
                    for (GroupBean g : h.getGroupList()) if (String.valueOf(g.getId()).equals(e.getBizId())) g.setHomeDisplayOrder(n - i);
                } else {
                    for (DeviceBean d : h.getDeviceList()) if (d.getDevId().equals(e.getBizId())) d.setHomeDisplayOrder(n - i);
                }
            }
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
        StandInCloud.listen(StandInCloud.homeStatus, homeId, listener);
    }

    @Override
    public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
        StandInCloud.homeStatus.getOrDefault(homeId, new ArrayList<>()).remove(listener);
    }

    @Override
    public void registerHomeDeviceStatusListener(ITuyaHomeDeviceStatusListener listener) {
        StandInCloud.listen(StandInCloud.homeDevStatus, homeId, listener);
    }

    @Override
    public void unRegisterHomeDeviceStatusListener(ITuyaHomeDeviceStatusListener listener) {
        StandInCloud.homeDevStatus.getOrDefault(homeId, new ArrayList<>()).remove(listener);
    }

    // ---------------- weather (StandInCloud.setWeather)

    @Override
    public void getHomeWeatherSketch(double lon, double lat, IIGetHomeWetherSketchCallBack callback) {
        // lon and lat are ignored here: the sketch always holds the condition and temperature from
        // StandInCloud.weather with an empty icon URL, whereas the real service answers with
        // weather for the location passed in.
        call(() -> {
            needHome(homeId);
            WeatherBean w = new WeatherBean();
            w.setCondition((String) StandInCloud.weather[0]);
            w.setTemp(String.valueOf(StandInCloud.weather[1]));
            w.setInIconUrl("");
            return w;
        }, callback::onSuccess, callback::onFailure);
    }

    /** Temperature (in unit.get("tempUnit"): 1 Celsius, 2 Fahrenheit), PM2.5, air quality, humidity, condition. */
    @Override
    public void getHomeWeatherDetail(int limit, Map<String, Object> unit, IGetHomeWetherCallBack callback) {
        // With a stored temperature of 20 and tempUnit 2, the first entry reads 68 (20 × 1.8 +
        // 32). A limit of 3 keeps Temperature, PM2.5 and Air quality, and a limit of 0 or below
        // gives an empty list.
        call(() -> {
            needHome(homeId);
            Object[] w = StandInCloud.weather;
            int celsius = (Integer) w[1];
            boolean fahrenheit = unit != null && StandInCloud.num(unit.get("tempUnit"), TempUnitEnum.Celsius.getType()) == TempUnitEnum.Fahrenheit.getType();
            List<DashBoardBean> l = new ArrayList<>();
            l.add(new DashBoardBean("", "Temperature", fahrenheit ? String.format(Locale.ROOT, "%d", Math.round(celsius * 1.8 + 32)) : String.valueOf(celsius)));
            l.add(new DashBoardBean("", "PM2.5", String.valueOf(w[3])));
            l.add(new DashBoardBean("", "Air quality", (String) w[4]));
            l.add(new DashBoardBean("", "Humidity", w[2] + "%"));
            l.add(new DashBoardBean("", "Condition", (String) w[0]));
            return new ArrayList<>(l.subList(0, Math.max(0, Math.min(limit, l.size()))));
        }, callback::onSuccess, callback::onFailure);
    }

    // ---------------- groups

    private List<GroupDeviceBean> candidates(long groupId, String productId, String gatewayId) {
        HomeBean h = needHome(homeId);
        GroupBean g = StandInCloud.group(groupId);
        List<GroupDeviceBean> l = new ArrayList<>();
        for (DeviceBean d : h.getDeviceList()) {
            boolean fits = gatewayId == null ? d.getParentId() == null : gatewayId.equals(d.getParentId());
            if (!fits || productId == null || !productId.equals(d.getProductId())) continue;
            l.add(new GroupDeviceBean(d, g != null && g.getDeviceBeans().contains(d)));
        }
        return l;
    }

    /** Wi-Fi devices of the home with that product. */
    @Override
    public void queryDeviceListToAddGroup(long groupId, String productId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        call(() -> candidates(groupId, productId, null), callback::onSuccess, callback::onError);
    }

    /** ZigBee sub-devices with that product behind the gateway meshId. */
    @Override
    public void queryZigbeeDeviceListToAddGroup(long groupId, String productId, String meshId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        call(() -> candidates(groupId, productId, meshId == null ? "" : meshId), callback::onSuccess, callback::onError);
    }

    static GroupBean newGroup(HomeBean h, String productId, String meshId, String name) {
        if (name == null || name.trim().isEmpty()) throw fail("PARAM_ILLEGAL", "Enter a group name");
        GroupBean g = new GroupBean();
        g.setId(StandInCloud.nextId());
        g.setName(name);
        g.setProductId(productId);
        g.setMeshId(meshId);
        g.setHomeDisplayOrder(h.getDeviceList().size() + h.getGroupList().size() + 1);
        g.setDisplayOrder(g.getHomeDisplayOrder());
        h.getGroupList().add(g);
        for (ITuyaHomeStatusListener l : StandInCloud.list(StandInCloud.homeStatus, h.getHomeId())) post(() -> l.onGroupAdded(g.getId()));
        return g;
    }

    @Override
    public void createGroup(String productId, String name, List<String> devIds, ITuyaResultCallback<Long> callback) {
        call(() -> {
            HomeBean h = needHome(homeId);
            List<DeviceBean> ds = new ArrayList<>();
            for (DeviceBean d : h.getDeviceList()) if (devIds.contains(d.getDevId()) && d.getParentId() == null && d.getProductId().equals(productId)) ds.add(d);
            if (ds.isEmpty()) throw fail("GROUP_DEVICE_EMPTY", "Select devices of the same product");
            GroupBean g = newGroup(h, productId, null, name);
            g.getDeviceBeans().addAll(ds);
            g.setIconUrl(ds.get(0).getIconUrl());
            return g.getId();
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void createZigbeeGroup(String productId, String meshId, String name, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback) {
        call(() -> {
            HomeBean h = needHome(homeId);
            if (meshId == null || StandInCloud.homeOfDevice(meshId) != h) throw fail("DEVICE_NOT_EXIST", "Gateway not found");
            CloudZigbeeGroupCreateBean b = new CloudZigbeeGroupCreateBean();
            b.setGroupId(newGroup(h, productId, meshId, name).getId());
            return b;
        }, callback::onSuccess, callback::onError);
    }
}
