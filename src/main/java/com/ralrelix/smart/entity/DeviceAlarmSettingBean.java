/*
 * One linkage rule whose id and name are fixed once loaded; only enabled has a setter, so toggling
 * changes just that flag.
 */
package com.ralrelix.smart.entity;

/**
 * 报警器联动规则
 */
public class DeviceAlarmSettingBean {
    private String id;
    private String name;
    private boolean enabled;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
