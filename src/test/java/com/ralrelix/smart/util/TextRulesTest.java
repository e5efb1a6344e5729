/*
 * Unit checks of helpers used by other screens: phone and email checks, the text for a timer's
 * repeat mask, countdown and relative time formats, and cache size text.
 */
package com.ralrelix.smart.util;

import com.ralrelix.smart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules the login, timer, lamp-countdown and message screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    @Test
    public void loginAcceptsMainlandMobilesAndEmails() {
        assertTrue(StringUtil.checkMobileNumber("13912345678"));
        // Eleven digits starting 13 pass, but a second digit of 2 fails and ten digits fail.
        assertFalse(StringUtil.checkMobileNumber("12912345678"));
        assertFalse(StringUtil.checkMobileNumber("1391234567"));
        assertTrue(StringUtil.checkEmail("user.name+x@mail.example.com"));
        assertFalse(StringUtil.checkEmail("user@mail"));
        assertFalse(StringUtil.checkEmail("13912345678"));
    }

    @Test
    public void timerRepeatMaskStartsOnSunday() {
        assertEquals("仅一次", StringUtil.transferTimingRepeat("0000000"));
        assertEquals("每天", StringUtil.transferTimingRepeat("1111111"));
        // The mask is read with its first character as Sunday: 1000001 gives Sunday and Saturday,
        // and 0100010 gives Monday and Friday.
        assertEquals(ResourceUtil.getString(R.string.sunday) + " " + ResourceUtil.getString(R.string.saturday),
                StringUtil.transferTimingRepeat("1000001"));
        assertEquals(ResourceUtil.getString(R.string.monday) + " " + ResourceUtil.getString(R.string.friday),
                StringUtil.transferTimingRepeat("0100010"));
    }

    @Test
    public void countdownSecondsShowAsHoursMinutesSeconds() {
        assertEquals("01:01:01", DateUtil.secToTime(3661));
        assertEquals("23:59:00", DateUtil.secToTime(86340));
    }

    @Test
    public void messageTimeIsRelativeInSecondsOrMillis() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateUtil.getGapTime(now - 5000));
        // Five minutes ago is given here in seconds, while the lines around it give milliseconds;
        // both forms give the relative text.
        assertEquals("5分钟前", DateUtil.getGapTime((now - 5 * 60 * 1000 - 500) / 1000));
        assertEquals("3小时前", DateUtil.getGapTime(now - 3 * 3600 * 1000L - 1000));
    }

    @Test
    public void cacheSizesAreFormattedWithTwoDecimals() {
        assertEquals("0.00M", CleanDataUtils.getFormatSize(0));
        // 1536 bytes is 1.5 KB and shows as 1.50K, while 0 bytes shows in M.
        assertEquals("1.50K", CleanDataUtils.getFormatSize(1536));
        assertEquals("2.00M", CleanDataUtils.getFormatSize(2 * 1024 * 1024));
    }
}
