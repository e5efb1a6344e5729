// Stand-in for the vendor's cloud SDK: one device timer (time "HH:mm", loops = 7-char weekday mask,
// status 1 open / 0 closed, the dps it sends as JSON in value, remark = alias).
package com.tuya.smart.sdk.bean;

public class Timer {
    private String timerId;
    private String time;
    private String loops;
    private int status = 1;
    private boolean appPush;
    private String remark;
    private String value;

    public String getTimerId() { return timerId; }
    public void setTimerId(String timerId) { this.timerId = timerId; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getLoops() { return loops; }
    public void setLoops(String loops) { this.loops = loops; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public boolean isOpen() { return status == 1; }
    public boolean isAppPush() { return appPush; }
    public void setAppPush(boolean appPush) { this.appPush = appPush; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
