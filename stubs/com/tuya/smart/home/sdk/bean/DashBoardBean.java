// Stand-in for the vendor's cloud SDK: one line of a home's weather detail (icon, name, value).
package com.tuya.smart.home.sdk.bean;

public class DashBoardBean {
    private String icon;
    private String name;
    private String value;

    public DashBoardBean() {
    }

    public DashBoardBean(String icon, String name, String value) {
        this.icon = icon;
        this.name = name;
        this.value = value;
    }

    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
