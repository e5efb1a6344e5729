/*
 * Process-wide holder for the shared-device list. The single eagerly built instance starts with an
 * empty list, then returns whatever list object was last set, not a copy.
 */
package com.ralrelix.smart.manager;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceManager {
    private static final DeviceManager instance = new DeviceManager();

    private List<DeviceBean> shareDeviceList = new ArrayList<>();

    public static DeviceManager getInstance() {
        return instance;
    }

    public void setShareDeviceList(List<DeviceBean> shareDeviceList){
        this.shareDeviceList = shareDeviceList;
    }

    public List<DeviceBean> getShareDeviceList(){
        return this.shareDeviceList;
    }
}
