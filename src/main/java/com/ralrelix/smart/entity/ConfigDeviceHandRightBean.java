/*
 * One group in the right column: a type label plus the device kinds listed under it, each an
 * instance of the nested class.
 */
package com.ralrelix.smart.entity;

import java.util.List;

/**
 * 手动添加设备右侧的一组设备
 */
public class ConfigDeviceHandRightBean {
    private String type;
    /**
     * Stored by reference as given; it stays null until set.
     */
    private List<ConfigDeviceHandRightItemBean> configDeviceHandRightItemBeanList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ConfigDeviceHandRightItemBean> getConfigDeviceHandRightItemBeanList() {
        return configDeviceHandRightItemBeanList;
    }

    public void setConfigDeviceHandRightItemBeanList(List<ConfigDeviceHandRightItemBean> list) {
        this.configDeviceHandRightItemBeanList = list;
    }

    /**
     * One device kind: its name, icon resource id and pairing type (device_type_zigbee, _ez,
     * _wired or _ap).
     */
    public static class ConfigDeviceHandRightItemBean {
        private String name;
        private int icon;
        /**
         * A plain String, so nothing here checks that the value is one of the four pairing types
         * listed above.
         */
        private String device_type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getDevice_type() {
            return device_type;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }
    }
}
