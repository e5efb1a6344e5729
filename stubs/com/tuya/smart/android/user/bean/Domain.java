// Stand-in for the vendor's cloud SDK: the account's cloud region.
package com.tuya.smart.android.user.bean;

public class Domain {
    private String regionCode;

    public Domain() {
    }

    public Domain(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionCode() { return regionCode; }
    public void setRegionCode(String regionCode) { this.regionCode = regionCode; }
}
