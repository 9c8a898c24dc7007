/*
 * Returns the raw 16-byte MD5 digest of a text's UTF-8 bytes.
 */
package com.torbevio.im.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description: MD5 摘要（原始字节）
 */
public class Md5Utils {

    /**
     * 16 字节的 MD5 摘要，用作协议头的 uuid
     */
    public static byte[] md5Byte(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return digest.digest(text.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
