/*
 * Styles a stretch of text with a fixed text colour, underline choice and background colour, and
 * passes taps on it to an optional click listener. The text layout calls updateDrawState each time
 * the span is drawn, so the three stored values apply on every redraw.
 */
package com.peldenia.chcmu.widgets;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 可点击的字体颜色
 */
public class ColorClickableSpan extends ClickableSpan {

    private final View.OnClickListener clickListener;
    private final int textColor;
    private final boolean underlineText;
    private final int bgColor;

    public ColorClickableSpan(View.OnClickListener click, @ColorInt int textColor, boolean underlineText, @ColorInt int bgColor) {
        this.clickListener = click;
        this.textColor = textColor;
        this.underlineText = underlineText;
        this.bgColor = bgColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.setUnderlineText(underlineText);
        // TextPaint exposes the background colour as a public field with no setter; it fills
        // behind the span's text.
        ds.bgColor = bgColor;
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        // VdsAgent sees the click first; a null listener is allowed, and then the tap does nothing
        // further.
        VdsAgent.onClick(this, widget);
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

}
