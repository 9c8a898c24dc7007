/*
 * A LinkMovementMethod that also forwards touches to the TouchableSpan under the finger. The touch
 * is mapped to a text offset, and the first TouchableSpan there receives the event. The last span
 * touched is remembered and gets a synthetic cancel when the finger moves onto another span or off
 * all of them. getInstance hands out one shared instance, so every TextView using it shares that
 * remembered span.
 */
package com.norrivia.live.widget.text;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 支持TouchableSpan的MovementMethod
 */
public class TouchableLinkMovementMethod extends LinkMovementMethod {

    private static final TouchableLinkMovementMethod instance = new TouchableLinkMovementMethod();

    private TouchableSpan mTouchableSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        boolean handle = false;
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates: padding is removed and scroll is added.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        TouchableSpan[] spans = buffer.getSpans(off, off, TouchableSpan.class);
        if (spans.length != 0) {
            // When several spans overlap at the offset, only the first one found is used.
            if (mTouchableSpan != spans[0]) {
                cancleTouch(widget, event);
                mTouchableSpan = spans[0];
            }
            handle = spans[0].onTouch(widget, event);
        } else {
            cancleTouch(widget, event);
        }

        // Reports the event as handled if either link handling or the span consumed it.
        return super.onTouchEvent(widget, buffer, event) || handle;

    }


    private void cancleTouch(TextView widget, MotionEvent event) {
        if (mTouchableSpan != null) {
            // Cancels a copy so the original event reaches super unchanged; the copy is recycled
            // after use.
            MotionEvent copy = MotionEvent.obtain(event);
            copy.setAction(MotionEvent.ACTION_CANCEL);
            mTouchableSpan.onTouch(widget, copy);
            mTouchableSpan = null;
            copy.recycle();
        }
    }

    public static TouchableLinkMovementMethod getInstance() {
        return instance;
    }
}
