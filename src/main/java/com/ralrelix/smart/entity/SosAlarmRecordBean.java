/*
 * A list of data-point entries, each with an id, value, timestamp and display time text; each
 * entry exposes only timeStr.
 */
package com.ralrelix.smart.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警记录（设备操作日志）
 */
public class SosAlarmRecordBean {
    private List<DpsBean> dps = new ArrayList<>();

    public List<DpsBean> getDps() {
        // A null list, such as one left by a parser, comes back as a fresh empty list so callers
        // can iterate without a check; adding to that returned list does not change the bean.
        return dps == null ? new ArrayList<DpsBean>() : dps;
    }

    public static class DpsBean {
        private String dpId;
        private String value;
        private long timeStamp;
        private String timeStr;

        public String getTimeStr() {
            return timeStr;
        }
    }
}
