// Stand-in for the vendor's cloud SDK: the name and switch of a named group of timers.
package com.tuya.smart.sdk.bean;

public class TimerTaskStatus {
    private String timerName;
    private int open = 1;

    public String getTimerName() { return timerName; }
    public void setTimerName(String timerName) { this.timerName = timerName; }
    public int getOpen() { return open; }
    public void setOpen(int open) { this.open = open; }
}
