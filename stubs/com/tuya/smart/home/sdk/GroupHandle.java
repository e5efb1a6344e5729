// Stand-in for the vendor's cloud SDK: one device group of StandInCloud, and adding ZigBee sub-devices
// to groups of a home.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.List;
import java.util.Map;

import static com.tuya.smart.home.sdk.StandInCloud.call;
import static com.tuya.smart.home.sdk.StandInCloud.fail;
import static com.tuya.smart.home.sdk.StandInCloud.run;

/**
 * Carries out one group's commands, or with a home id the ZigBee joins into that home's groups,
 * directly on the maps held in StandInCloud, with every method handing its work to run or call
 * along with the callback's success and error methods. Sending dps changes the stored online
 * devices at once, and onDestroy has nothing to release.
 */
class GroupHandle implements ITuyaGroup, ITuyaZigbeeGroup {
    private final long id;

    /** id: the group's id, or the home's id when used as ITuyaZigbeeGroup. */
    GroupHandle(long id) {
        this.id = id;
    }

    private GroupBean group() {
        StandInCloud.me();
        GroupBean g = StandInCloud.group(id);
        if (g == null) throw fail("GROUP_NOT_EXIST", "Group not found");
        return g;
    }

    /** Sends the dps to every online device of the group. */
    @Override
    public void publishDps(String dps, IResultCallback callback) {
        run(() -> {
            Map<String, Object> m = StandInCloud.parse(dps);
            for (DeviceBean d : group().getDeviceBeans()) if (Boolean.TRUE.equals(d.getIsOnline())) StandInCloud.applyDps(d, m);
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void dismissGroup(IResultCallback callback) {
        run(() -> {
            GroupBean g = group();
            HomeBean h = StandInCloud.homeOfGroup(id);
            h.getGroupList().remove(g);
            StandInCloud.takeOutOfRooms(h, null, id);
            StandInCloud.groupShares.remove(id);
            for (ITuyaHomeStatusListener l : StandInCloud.list(StandInCloud.homeStatus, h.getHomeId())) StandInCloud.post(() -> l.onGroupRemoved(id));
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void renameGroup(String name, IResultCallback callback) {
        run(() -> {
            GroupBean g = group();
            if (name == null || name.trim().isEmpty()) throw fail("PARAM_ILLEGAL", "Enter a name");
            g.setName(name);
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void onDestroy() {
    }

    /** Online sub-devices behind the group's gateway join it; the others are reported as failed. */
    @Override
    public void addDeviceToGroup(String meshId, List<String> devIds, String groupId, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        call(() -> {
            HomeBean h = StandInCloud.needHome(id);
            GroupBean g = StandInCloud.group(Long.parseLong(groupId));
            if (g == null || StandInCloud.homeOfGroup(g.getId()) != h) throw fail("GROUP_NOT_EXIST", "Group not found");
            ZigbeeGroupCreateResultBean r = new ZigbeeGroupCreateResultBean();
            for (String devId : devIds) {
                DeviceBean d = StandInCloud.anyDevice(devId);
                boolean ok = d != null && StandInCloud.homeOfDevice(devId) == h && meshId != null && meshId.equals(d.getMeshId())
                        && Boolean.TRUE.equals(d.getIsOnline());
                if (ok && !g.getDeviceBeans().contains(d)) g.getDeviceBeans().add(d);
                (ok ? r.getSuccess() : r.getFailure()).add(devId);
            }
            if (!g.getDeviceBeans().isEmpty() && g.getIconUrl() == null) g.setIconUrl(g.getDeviceBeans().get(0).getIconUrl());
            return r;
        }, callback::onSuccess, callback::onError);
    }
}
