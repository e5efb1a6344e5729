/*
 * Produces lowercase 32-character hex MD5 digests of strings in two ways. md5 turns each digest
 * byte into two hex digits by hand and returns an empty string for null or empty input. getMD5Str
 * formats the whole digest as one unsigned BigInteger padded to 32 digits and encodes the input as
 * UTF-8.
 */
package com.ralrelix.smart.util;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    //MD5加密
    public static String md5(String plainText) {
        String md5Str = "";
        //如果传入的字符串为空就不转换
        if (TextUtils.isEmpty(plainText)) {
            return md5Str;
        }
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            //调用摘要算法
            byte[] bytes = digest.digest(plainText.getBytes());
            //将字节数组转换为字符串
            int i;
            StringBuffer buffer = new StringBuffer("");
            for (byte aByte : bytes) {
                // Masking turns a signed byte into 0 to 255. For example, byte -1 becomes 255 and
                // prints "ff" rather than "ffffffff".
                i = aByte & 0xff;
                // 转换成16进制的字符串
                String hexString = Integer.toHexString(i);
                // Values below 16 print as one digit (10 gives "a"), so a leading zero keeps every
                // byte at two characters.
                if (hexString.length() == 1) {
                    //缺0补0
                    hexString = "0" + hexString;
                }
                //保存起来
                buffer.append(hexString);
            }
            md5Str = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Str;
    }

    public static String getMD5Str(String str) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        //16是表示转换为16进制数
        return String.format("%032x", new BigInteger(1, digest));
    }
}
