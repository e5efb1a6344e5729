// Stand-in for the vendor's cloud SDK: an alarm pushed by a device (device id, text, time).
package com.tuya.smart.home.sdk.bean;

public class WarnMessageBean {
    private String devId;
    private String content;
    private long time;

    public WarnMessageBean() {
    }

    public WarnMessageBean(String devId, String content, long time) {
        this.devId = devId;
        this.content = content;
        this.time = time;
    }

    public String getDevId() { return devId; }
    public String getContent() { return content; }
    public long getTime() { return time; }
}
