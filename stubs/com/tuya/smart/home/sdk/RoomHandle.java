// Stand-in for the vendor's cloud SDK: one room of StandInCloud (name, the devices and groups placed in it).
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import static com.tuya.smart.home.sdk.StandInCloud.fail;
import static com.tuya.smart.home.sdk.StandInCloud.run;

class RoomHandle implements ITuyaRoom {
    private final long roomId;

    RoomHandle(long roomId) {
        this.roomId = roomId;
    }

    private RoomBean room() {
        StandInCloud.me();
        RoomBean r = StandInCloud.room(roomId);
        if (r == null) throw fail("ROOM_NOT_EXIST", "Room not found");
        return r;
    }

    @Override
    public void updateRoom(String name, IResultCallback callback) {
        run(() -> {
            RoomBean r = room();
            if (name == null || name.trim().isEmpty()) throw fail("PARAM_ILLEGAL", "Enter a room name");
            r.setName(name);
        }, callback::onSuccess, callback::onError);
    }

    /** Moves a device of the same home into this room (out of any other). */
    @Override
    public void addDevice(String devId, IResultCallback callback) {
        run(() -> {
            RoomBean r = room();
            HomeBean h = StandInCloud.homeOfRoom(roomId);
            DeviceBean d = StandInCloud.anyDevice(devId);
            if (d == null || StandInCloud.homeOfDevice(devId) != h) throw fail("DEVICE_NOT_EXIST", "Device not found in this home");
            StandInCloud.takeOutOfRooms(h, devId, Long.MIN_VALUE);
            r.getDeviceList().add(d);
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void removeDevice(String devId, IResultCallback callback) {
        run(() -> {
            if (!room().getDeviceList().removeIf(d -> d.getDevId().equals(devId))) throw fail("DEVICE_NOT_EXIST", "Device is not in this room");
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void addGroup(long groupId, IResultCallback callback) {
        run(() -> {
            RoomBean r = room();
            HomeBean h = StandInCloud.homeOfRoom(roomId);
            GroupBean g = StandInCloud.group(groupId);
            if (g == null || StandInCloud.homeOfGroup(groupId) != h) throw fail("GROUP_NOT_EXIST", "Group not found in this home");
            StandInCloud.takeOutOfRooms(h, null, groupId);
            r.getGroupList().add(g);
        }, callback::onSuccess, callback::onError);
    }

    @Override
    public void removeGroup(long groupId, IResultCallback callback) {
        run(() -> {
            if (!room().getGroupList().removeIf(g -> g.getId() == groupId)) throw fail("GROUP_NOT_EXIST", "Group is not in this room");
        }, callback::onSuccess, callback::onError);
    }
}
