/*
 * A span that paints a filled rectangle behind each of its lines while it is pressed. onTouch
 * drives the pressed flag and invalidates the widget on each change, and drawBackground reads the
 * flag on the next draw.
 */
package com.norrivia.live.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class TouchableLineBackgroundSpan implements LineBackgroundSpan, TouchableSpan {

    private static final String TAG = "Touchable";

    private boolean pressed = false;

    private ViewConfiguration configuration;

    private Paint mPaint;

    private float mDownX;
    private float mDownY;

    public TouchableLineBackgroundSpan(Context context, int pressedColor) {
        configuration = ViewConfiguration.get(context);

        mPaint = new Paint();
        mPaint.setColor(pressedColor);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * A down press starts the highlight and records its point, and up or cancel ends it. Any other
     * event more than the scaled touch slop from that point on either axis also ends it; with a
     * slop of 16 px, a 20 px horizontal move clears it. Always returns true.
     */
    @Override
    public boolean onTouch(View widget, MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Masking drops the pointer index bits so multi-touch actions compare correctly.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN && !pressed) {
            mDownX = event.getX();
            mDownY = event.getY();
            Log.d(TAG, "onTouch: 1");
            pressed = true;
            widget.invalidate();
        } else if (pressed && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            Log.d(TAG, "onTouch: 2");
            pressed = false;
            widget.invalidate();
        } else if (configuration.getScaledTouchSlop() < Math.abs(x - mDownX) ||
                configuration.getScaledTouchSlop() < Math.abs(y - mDownY)) {
            // moved beyond the touch slop, drop the pressed state
            pressed = false;
            widget.invalidate();
        }
        return true;
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        if (pressed) {
            Paint.FontMetricsInt fontMetricsInt = p.getFontMetricsInt();
            // The bottom comes from the paint's font metrics rather than the line's bottom, so
            // spacing added by CommentLineHeightSpan stays unpainted. For example, top 100, ascent
            // -30 and descent 8 give 138.
            int lineBottom = top - fontMetricsInt.ascent + fontMetricsInt.descent;
            c.drawRect(left, top, right, lineBottom, mPaint);
        }
    }
}
