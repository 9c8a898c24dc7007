package com.torbevio.im.utils;

/**
 * Description: MD5 摘要（32 位小写十六进制）
 */
public class MD5Util {

    public static String MD5(String text) {
        byte[] bytes = Md5Utils.md5Byte(text);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
