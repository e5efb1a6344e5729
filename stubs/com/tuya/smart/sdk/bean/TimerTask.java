// Stand-in for the vendor's cloud SDK: a named group of a device's timers.
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;

public class TimerTask {
    private TimerTaskStatus timerTaskStatus = new TimerTaskStatus();
    private ArrayList<Timer> timerList = new ArrayList<>();

    public TimerTaskStatus getTimerTaskStatus() { return timerTaskStatus; }
    public void setTimerTaskStatus(TimerTaskStatus timerTaskStatus) { this.timerTaskStatus = timerTaskStatus; }
    public ArrayList<Timer> getTimerList() { return timerList; }
    public void setTimerList(ArrayList<Timer> timerList) { this.timerList = timerList; }
}
