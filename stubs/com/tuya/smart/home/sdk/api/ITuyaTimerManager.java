// Stand-in for the vendor's cloud SDK: timers per device, grouped in named tasks.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;

import java.util.Map;

public interface ITuyaTimerManager {
    void getAllTimerWithDeviceId(String devId, IGetAllTimerWithDevIdCallback callback);
    void addTimerWithTask(String taskName, String devId, String loops, Map<String, Object> dps, String time, boolean isAppPush, String aliasName, IResultStatusCallback callback);
    void updateTimerWithTask(String taskName, String loops, String devId, String timerId, String dps, boolean isAppPush, String aliasName, IResultStatusCallback callback);
    void updateTimerStatusWithTask(String taskName, String devId, String timerId, boolean isOpen, IResultStatusCallback callback);
    void removeTimerWithTask(String taskName, String devId, String timerId, IResultStatusCallback callback);
}
