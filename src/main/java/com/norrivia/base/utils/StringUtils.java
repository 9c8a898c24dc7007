package com.norrivia.base.utils;

import android.text.TextUtils;

/**
 * Text checks.
 */
public class StringUtils {

    /**
     * True for non-empty text made of digits only.
     */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }
}
