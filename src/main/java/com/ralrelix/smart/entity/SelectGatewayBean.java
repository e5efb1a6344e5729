/*
 * Pairs a DeviceBean, held by reference, with a check flag for choosing a gateway; the flag starts
 * false.
 */
package com.ralrelix.smart.entity;

import com.tuya.smart.sdk.bean.DeviceBean;

public class SelectGatewayBean {
    private DeviceBean deviceBean;
    private boolean check;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
