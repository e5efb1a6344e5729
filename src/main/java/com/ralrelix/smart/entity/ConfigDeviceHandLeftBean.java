/*
 * One category in the left column: type is its plain string label and select marks whether it is
 * the chosen one.
 */
package com.ralrelix.smart.entity;

/**
 * 手动添加设备左侧的品类
 */
public class ConfigDeviceHandLeftBean {
    private String type;
    private boolean select;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
