/*
 * One row in a mixed list of devices and groups. type chooses which of deviceBean or groupBean the
 * row stands for, with 1 meaning a device. Nothing here ties the two bean fields to type, so
 * callers should choose by getType. roomName and homeDisplayOrder travel with the row for display
 * and ordering.
 */
package com.ralrelix.smart.entity;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * 设备列表中的一行：type 1 为单个设备，其他为群组
 */
public class DeviceGroupBean {
    private int type;
    private DeviceBean deviceBean;
    private GroupBean groupBean;
    private String roomName;
    /**
     * A plain int used as the row's order on the home list; this bean does no sorting itself.
     */
    private int homeDisplayOrder;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getHomeDisplayOrder() {
        return homeDisplayOrder;
    }

    public void setHomeDisplayOrder(int homeDisplayOrder) {
        this.homeDisplayOrder = homeDisplayOrder;
    }
}
