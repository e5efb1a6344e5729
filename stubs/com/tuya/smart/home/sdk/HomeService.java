// Stand-in for the vendor's cloud SDK: the user's homes, members and invitations, and the synchronous data
// cache (answered from StandInCloud's store, so it always shows the latest change).
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.tuya.smart.home.sdk.StandInCloud.call;
import static com.tuya.smart.home.sdk.StandInCloud.fail;
import static com.tuya.smart.home.sdk.StandInCloud.home;
import static com.tuya.smart.home.sdk.StandInCloud.me;
import static com.tuya.smart.home.sdk.StandInCloud.memberOf;
import static com.tuya.smart.home.sdk.StandInCloud.members;
import static com.tuya.smart.home.sdk.StandInCloud.post;
import static com.tuya.smart.home.sdk.StandInCloud.run;

/**
 * Serves the user's homes, members and invitations, and answers the synchronous getters, straight
 * from the maps in StandInCloud, while the asynchronous methods report through run or call. A
 * member's role is 2 for the owner, and a role of 1 or above marks the member as admin.
 * memberStatus is 1 for invited and 2 for joined, and member() puts each new member into the
 * shared members map. queryHomeList returns a view of every home in which the current uid has a
 * member entry. An invitation is accepted by moving its status to 2 and declined by deleting the
 * entry. When updateMember hands the home over, the old owner drops to role 1.
 */
class HomeService implements ITuyaHomeDataManager, ITuyaHomeManager, ITuyaHomeMember {

    // ---------------- data cache

    @Override
    public Object getDp(String devId, String dpId) {
        DeviceBean d = getDeviceBean(devId);
        return d == null ? null : d.getDps().get(dpId);
    }

    @Override
    public DeviceBean getDeviceBean(String devId) {
        return devId == null ? null : StandInCloud.device(devId);
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        return StandInCloud.group(groupId);
    }

    @Override
    public HomeBean getHomeBean(long homeId) {
        HomeBean h = home(homeId);
        return h == null ? null : StandInCloud.view(h, memberOf(homeId, me().getUid()));
    }

    @Override
    public RoomBean getRoomBean(long roomId) {
        return StandInCloud.room(roomId);
    }

    @Override
    public RoomBean getDeviceRoomBean(String devId) {
        return getDeviceBean(devId) == null || StandInCloud.device(devId).isShare ? null : StandInCloud.roomOfDevice(devId);
    }

    /** Devices in home display order, first shown first (the app sorts by descending order). */
    @Override
    public List<DeviceBean> getHomeDeviceList(long homeId) {
        HomeBean h = home(homeId);
        List<DeviceBean> l = h == null ? new ArrayList<>() : new ArrayList<>(h.getDeviceList());
        l.sort(Comparator.comparingInt(DeviceBean::getHomeDisplayOrder).reversed());
        return l;
    }

    @Override
    public List<GroupBean> getHomeGroupList(long homeId) {
        HomeBean h = home(homeId);
        List<GroupBean> l = h == null ? new ArrayList<>() : new ArrayList<>(h.getGroupList());
        l.sort(Comparator.comparingInt(GroupBean::getHomeDisplayOrder).reversed());
        return l;
    }

    @Override
    public List<RoomBean> getHomeRoomList(long homeId) {
        HomeBean h = home(homeId);
        return h == null ? new ArrayList<>() : new ArrayList<>(h.getRooms());
    }

    @Override
    public List<DeviceBean> getRoomDeviceList(long roomId) {
        RoomBean r = StandInCloud.room(roomId);
        return r == null ? new ArrayList<>() : new ArrayList<>(r.getDeviceList());
    }

    @Override
    public List<GroupBean> getRoomGroupList(long roomId) {
        RoomBean r = StandInCloud.room(roomId);
        return r == null ? new ArrayList<>() : new ArrayList<>(r.getGroupList());
    }

    /** The ZigBee sub-devices behind a gateway. */
    @Override
    public void getSubDevList(String meshId, ITuyaDataCallback<List<DeviceBean>> callback) {
        call(() -> {
            StandInCloud.needDevice(meshId);
            List<DeviceBean> l = new ArrayList<>();
            for (DeviceBean d : StandInCloud.homeOfDevice(meshId).getDeviceList()) if (meshId.equals(d.getParentId())) l.add(d);
            return l;
        }, callback::onSuccess, callback::onError);
    }

    // ---------------- homes

    /** Every home the user joined or is invited to (homeStatus 1). */
    @Override
    public void queryHomeList(ITuyaGetHomeListCallback callback) {
        call(() -> {
            String uid = me().getUid();
            List<HomeBean> l = new ArrayList<>();
            for (HomeBean h : StandInCloud.homes.values()) {
                MemberBean m = memberOf(h.getHomeId(), uid);
                if (m != null) l.add(StandInCloud.view(h, m));
            }
            return l;
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback) {
        call(() -> {
            if (name == null || name.trim().isEmpty()) throw fail("PARAM_ILLEGAL", "Enter a home name");
            HomeBean h = new HomeBean();
            h.setHomeId(StandInCloud.nextId());
            h.setName(name);
            h.setLon(lon);
            h.setLat(lat);
            h.setGeoName(geoName);
            if (rooms != null) for (String r : rooms) HomeHandle.newRoom(h, r);
            StandInCloud.homes.put(h.getHomeId(), h);
            MemberBean m = member(h.getHomeId(), me().getUid(), me().getUsername(), me().getNickName(), 2, 2);
            for (ITuyaHomeChangeListener l : new ArrayList<>(StandInCloud.homeChange)) post(() -> l.onHomeAdded(h.getHomeId()));
            return StandInCloud.view(h, m);
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        if (!StandInCloud.homeChange.contains(listener)) StandInCloud.homeChange.add(listener);
    }

    @Override
    public void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        StandInCloud.homeChange.remove(listener);
    }

    // ---------------- members

    static MemberBean member(long homeId, String uid, String account, String nickName, int role, int status) {
        MemberBean m = new MemberBean();
        m.setMemberId(StandInCloud.nextId());
        m.setHomeId(homeId);
        m.setUid(uid);
        m.setAccount(account);
        m.setNickName(nickName);
        m.setRole(role);
        m.setAdmin(role >= 1);
        m.setMemberStatus(status);
        for (StandInCloud.Account a : StandInCloud.accounts.values()) {
            if (a.user.getUid().equals(uid)) m.setHeadPic(a.user.getHeadPic());
        }
        members.put(m.getMemberId(), m);
        return m;
    }

    @Override
    public void queryMemberList(long homeId, ITuyaGetMemberListCallback callback) {
        call(() -> {
            StandInCloud.needHome(homeId);
            return StandInCloud.membersOf(homeId);
        }, callback::onSuccess, callback::onError);
    }

    /**
     * Adds an account to a home. A registered account with autoAccept joins at once, otherwise it is
     * invited (memberStatus 1) and sees the home with homeStatus 1 until it answers.
     */
    @Override
    public void addMember(MemberWrapperBean b, ITuyaDataCallback<MemberBean> callback) {
        call(() -> {
            HomeBean h = StandInCloud.needHome(b.getHomeId());
            StandInCloud.needAdmin(h.getHomeId());
            if (b.getAccount() == null || b.getAccount().trim().isEmpty()) throw fail("PARAM_ILLEGAL", "Enter an account");
            for (MemberBean m : StandInCloud.membersOf(h.getHomeId())) {
                if (StandInCloud.key(b.getAccount()).equals(StandInCloud.key(m.getAccount()))) throw fail("MEMBER_EXIST", "Already a member of this home");
            }
            StandInCloud.Account a = StandInCloud.accounts.get(StandInCloud.key(b.getAccount()));
            int status = a != null && b.isAutoAccept() ? 2 : 1;
            MemberBean m = member(h.getHomeId(), a == null ? null : a.user.getUid(), b.getAccount().trim(), b.getNickName(), b.getRole(), status);
            if (b.isAdmin()) m.setAdmin(true);
            if (a != null) StandInCloud.message(a.user.getUid(), MessageType.MSG_FAMILY, h.getName(),
                    (status == 2 ? "You joined " : "You are invited to join ") + h.getName(), String.valueOf(h.getHomeId()), null);
            return m;
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void updateMember(MemberWrapperBean b, IResultCallback callback) {
        run(() -> {
            MemberBean m = members.get(b.getMemberId());
            if (m == null || home(m.getHomeId()) == null) throw fail("MEMBER_NOT_EXIST", "Member not found");
            if (!me().getUid().equals(m.getUid())) StandInCloud.needAdmin(m.getHomeId());
            if (b.getNickName() != null) m.setNickName(b.getNickName());
            if (m.getRole() != 2) {
                // Handing the home over: the old owner stays on as an admin.
                if (b.getRole() == 2) for (MemberBean o : StandInCloud.membersOf(m.getHomeId())) if (o.getRole() == 2) o.setRole(1);
                m.setRole(b.getRole());
                m.setAdmin(b.isAdmin() || b.getRole() >= 1);
            }
        }, callback::onSuccess, callback::onError);
    }

    /** Removes a member; members may remove themselves (leave), admins others; the owner stays. */
    @Override
    public void removeMember(long memberId, IResultCallback callback) {
        run(() -> {
            MemberBean m = members.get(memberId);
            if (m == null || home(m.getHomeId()) == null) throw fail("MEMBER_NOT_EXIST", "Member not found");
            if (m.getRole() == 2) throw fail("NO_PERMISSION", "The owner cannot be removed; dismiss the home instead");
            if (!me().getUid().equals(m.getUid())) StandInCloud.needAdmin(m.getHomeId());
            members.remove(memberId);
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void processInvitation(long homeId, boolean action, IResultCallback callback) {
        run(() -> {
            MemberBean m = memberOf(homeId, me().getUid());
            if (m == null || m.getMemberStatus() != 1) throw fail("INVITATION_NOT_EXIST", "No invitation to this home");
            if (action) m.setMemberStatus(2);
            else members.remove(m.getMemberId());
        }, callback::onSuccess, callback::onError);
    }
}
