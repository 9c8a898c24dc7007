/*
 * Hex-encodes bytes and masks 11-character phone numbers.
 */
package com.torbevio.im.utils;

public class StringUtils2 {

    /**
     * 将字节流转为16进制文本
     */
    public static String bytesToHex(byte[] bytes) throws Exception {
        String strHex = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < bytes.length; n++) {
            // Masking with 0xFF maps a negative byte into 0-255. After padding, -1 becomes ff and
            // 10 becomes 0a.
            strHex = Integer.toHexString(bytes[n] & 0xFF);
            sb.append((strHex.length() == 1) ? "0" + strHex : strHex); // 每个字节由两个字符表示，位数不够，高位补0
        }
        return sb.toString().trim();
    }

    /***
     * 显示抹掉的手机号
     */
    public static String maskPhone(String mob) {
        StringBuilder sb = new StringBuilder();
        // Only an 11-character string is masked, so abcdefghijk becomes abc****hijk. Null or any
        // other length returns an empty string.
        if (mob != null && mob.length() == 11) {
            sb.append(mob.substring(0, 3)).append("****").append(mob.substring(7, mob.length()));
        }
        return sb.toString();
    }

}
