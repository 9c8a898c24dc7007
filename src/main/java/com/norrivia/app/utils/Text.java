/*
 * Null-tolerant checks for blank strings, plus trailing whitespace removal.
 */
package com.norrivia.app.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class Text {

    public static boolean isBlank(@Nullable String text) {
        return text == null || (text !=null &&TextUtils.isEmpty(text.trim()));
    }

    public static String trimTrailingWhitespace(String source) {
        // Null and empty input come back unchanged; "ab \n" becomes "ab".
        return !TextUtils.isEmpty(source) ? source.replaceAll("\\s+$", "") : source;
    }

}
