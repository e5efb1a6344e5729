/*
 * Pairs one Timer with the TimerTaskStatus of its task. The accessors keep the field's m prefix,
 * as getmTimer and setmTimer.
 */
package com.ralrelix.smart.entity;

import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTaskStatus;

/**
 * 一个定时及其所属定时任务的状态
 */
public class TimerTaskBean {
    private Timer mTimer;
    private TimerTaskStatus timerTaskStatus;

    public Timer getmTimer() {
        return mTimer;
    }

    public void setmTimer(Timer mTimer) {
        this.mTimer = mTimer;
    }

    public TimerTaskStatus getTimerTaskStatus() {
        return timerTaskStatus;
    }

    public void setTimerTaskStatus(TimerTaskStatus timerTaskStatus) {
        this.timerTaskStatus = timerTaskStatus;
    }
}
