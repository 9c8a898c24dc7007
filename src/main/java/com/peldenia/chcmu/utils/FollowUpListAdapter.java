package com.peldenia.chcmu.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and highlight texts of the list items.
 */
public class FollowUpListAdapter {

    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd", "MM-dd HH:mm", "yyyy-MM-dd HH:mm"};

    /**
     * Formats a time in milliseconds: style 0 "yyyy-MM-dd", 1 "MM-dd HH:mm", 2 "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(long time, int style) {
        return new SimpleDateFormat(DATE_PATTERNS[style], Locale.CHINA).format(new Date(time));
    }

    /**
     * The text with the first occurrence of part drawn in the given colour.
     */
    public static CharSequence highlightText(String text, String part, int color) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
