/*
 * Encodes bytes as single-line Base64 text and decodes Base64 text back into bytes.
 */
package com.peldenia.chcmu.utils;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public class Base64Utils {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // DEFAULT decoding also accepts text that contains line breaks.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
