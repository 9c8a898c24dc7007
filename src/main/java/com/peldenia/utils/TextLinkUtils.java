package com.peldenia.utils;

import android.widget.TextView;

/**
 * The chat adapters' name for LinkUtils.
 */
public class TextLinkUtils extends LinkUtils {

    public static void linkify(TextView textView, int linkifyMask, OnUrlClickListener listener) {
        addLinks(textView, linkifyMask, listener);
    }
}
