package com.ralrelix.smart.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtil() {
    }

    /**
     * Relative time of a message: "刚刚" under a minute, "x分钟前" under an hour, "x小时前" under a
     * day, "x天前" under a week, else the date "yyyy-MM-dd". Times below 10^11 are taken as epoch
     * seconds, larger ones as milliseconds.
     */
    public static String getGapTime(long time) {
        long millis = time < 100000000000L ? time * 1000 : time;
        long gap = System.currentTimeMillis() - millis;
        if (gap < MINUTE) {
            return "刚刚";
        } else if (gap < HOUR) {
            return gap / MINUTE + "分钟前";
        } else if (gap < DAY) {
            return gap / HOUR + "小时前";
        } else if (gap < 7 * DAY) {
            return gap / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Seconds of a countdown as "HH:mm:ss".
     */
    public static String secToTime(int seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
