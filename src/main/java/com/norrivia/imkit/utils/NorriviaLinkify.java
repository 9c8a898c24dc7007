/*
 * Finds web addresses in a TextView's text with the platform's URL pattern. Each match becomes a
 * clickable span that passes its matched text to the listener.
 */
package com.norrivia.imkit.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * 文本中的网址变为可点击的链接
 */
public class NorriviaLinkify {
    /**
     * 网址
     */
    public static final int WEB_URLS = 1;

    public static void addLinks(TextView textView, int mask, final OnClickListener listener) {
        // Only the WEB_URLS bit is handled; a mask without it leaves the view untouched.
        if ((mask & WEB_URLS) == 0) {
            return;
        }
        SpannableString spannable = new SpannableString(textView.getText());
        Matcher matcher = Patterns.WEB_URL.matcher(spannable);
        boolean found = false;
        while (matcher.find()) {
            final String url = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(widget, url);
                    }
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        // The text is replaced only when an address matched, so a view with no addresses is not
        // changed. Without LinkMovementMethod the ClickableSpans would not receive taps.
        if (found) {
            textView.setText(spannable);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public interface OnClickListener {
        void onClick(View v, String url);
    }
}
