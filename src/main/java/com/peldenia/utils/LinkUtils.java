/*
 * Linkify marks matches in a copy of the TextView's text with URLSpans. addLinks swaps each one
 * for an UrlClickSpan over the same range, puts the text back, and enables link movement so taps
 * reach the spans. The listener gets the tapped view and the span's URL.
 */
package com.peldenia.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

/**
 * Turns links in a TextView into spans that report taps to a listener instead of opening them.
 */
public class LinkUtils {

    public interface OnUrlClickListener {
        void onClick(View widget, String url);
    }

    /**
     * linkifyMask takes Linkify's flags, e.g. Linkify.WEB_URLS (1).
     */
    public static void addLinks(TextView textView, int linkifyMask, OnUrlClickListener listener) {
        SpannableString text = new SpannableString(textView.getText());
        // Returns without touching the view when nothing matched, so its text and movement method
        // stay as they were.
        if (!Linkify.addLinks(text, linkifyMask)) {
            return;
        }
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // Removing the URLSpan first leaves only the UrlClickSpan on that range to handle the
            // tap.
            text.removeSpan(span);
            text.setSpan(new UrlClickSpan(span.getURL(), listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        // Without LinkMovementMethod the spans are drawn but taps never reach onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    static class UrlClickSpan extends ClickableSpan {
        private final String url;
        private final OnUrlClickListener listener;

        UrlClickSpan(String url, OnUrlClickListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // A null listener leaves links tappable but silent.
            if (listener != null) {
                listener.onClick(widget, url);
            }
        }
    }
}
