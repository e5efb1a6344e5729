// Stand-in for the vendor's cloud SDK: a device's product (category code, capability bits).
package com.tuya.smart.sdk.bean;

public class ProductBean {
    private String category;
    private int capability;

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public int getCapability() { return capability; }
    public void setCapability(int capability) { this.capability = capability; }
}
