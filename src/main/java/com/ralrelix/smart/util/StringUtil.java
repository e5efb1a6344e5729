package com.ralrelix.smart.util;

import com.ralrelix.smart.R;

import java.util.regex.Pattern;

public final class StringUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * Mainland China mobile numbers: the country code is fixed to 86 where these are checked.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Weekday names by index of the loops mask: 0 = Sunday … 6 = Saturday.
     */
    private static final int[] WEEKDAYS = {R.string.sunday, R.string.monday, R.string.tuesday,
            R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean checkEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean checkMobileNumber(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    /**
     * Turns a timer's 7-character loops mask into text: "仅一次" when no day is set, "每天" when all
     * are, otherwise the selected weekday names in mask order.
     */
    public static String transferTimingRepeat(String loops) {
        if (loops == null || loops.indexOf('1') < 0) {
            return "仅一次";
        }
        if (loops.length() >= WEEKDAYS.length && loops.substring(0, WEEKDAYS.length).indexOf('0') < 0) {
            return "每天";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < WEEKDAYS.length && i < loops.length(); i++) {
            if (loops.charAt(i) == '1') {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(ResourceUtil.getString(WEEKDAYS[i]));
            }
        }
        return sb.toString();
    }
}
