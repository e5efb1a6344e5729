package com.ralrelix.smart.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scene password is compared as an MD5 digest: both digests must be the standard hex form. */
@RunWith(RobolectricTestRunner.class)
public class Md5UtilTest {

    @Test
    public void md5GivesTheStandardDigestAndNothingForEmptyText() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.md5("123456"));
        assertEquals("", Md5Util.md5(""));
    }

    @Test
    public void getMD5StrKeepsLeadingZeros() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Util.getMD5Str("123456"));
        assertEquals("02e74f10e0327ad868d138f2b4fdd6f0", Md5Util.getMD5Str("27"));
    }
}
