/*
 * Wraps one GroupDeviceBean with a mutable select flag kept apart from the device bean. The flag
 * starts false, as a boolean field's default.
 */
package com.ralrelix.smart.entity;

import com.tuya.smart.sdk.bean.GroupDeviceBean;

public class GroupChoseDeviceBean {
    private GroupDeviceBean groupDeviceBean;
    private boolean select;

    public GroupDeviceBean getGroupDeviceBean() {
        return groupDeviceBean;
    }

    public void setGroupDeviceBean(GroupDeviceBean groupDeviceBean) {
        this.groupDeviceBean = groupDeviceBean;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
