/*
 * Turns a byte array into its MD5 digest as a lowercase hex string, two characters per digest
 * byte.
 */
package com.peldenia.wxapi;

import java.security.MessageDigest;

public class Md5Util {
    
    private Md5Util(){}
    
    /**
     * MD5 digest of the given bytes as a lowercase hex string, or null on failure.
     */
    public static final String md5Hex(byte[] res) {
        final char hexVals[] = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        String hash = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(res);

            byte[] digest = md5.digest();
            int nDigest = digest.length;

            char[] hex = new char[2 * nDigest];
            int v;
            int j = 0;
            for (int i = 0; i < nDigest; i++) {
                // The byte is sign-extended, so the mask after the unsigned shift is needed: byte
                // 0xAB gives v = -85, the high nibble (v >>> 4) & 0xf = 0xa and the low nibble v &
                // 0xf = 0xb, producing "ab".
                v = digest[i];
                hex[j++] = hexVals[(v >>> 4) & 0xf];
                hex[j++] = hexVals[v & 0xf];
            }
            // Any exception thrown above leaves hash null.
            hash = new String(hex);
        } catch (Exception ex) {
        }
        return hash;
    }
    
}
