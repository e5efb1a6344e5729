// Stand-in for the vendor's cloud SDK: a user a device is shared with.
package com.tuya.smart.home.sdk.bean;

public class SharedUserInfoBean {
    private String remarkName;
    private String userName;
    private String iconUrl;
    private String mobile;
    private long memeberId;

    public String getRemarkName() { return remarkName; }
    public void setRemarkName(String remarkName) { this.remarkName = remarkName; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public long getMemeberId() { return memeberId; }
    public void setMemeberId(long memeberId) { this.memeberId = memeberId; }
}
