package com.norrivia.live.widget.text;

import android.view.MotionEvent;
import android.view.View;

/**
 * A span that reacts to touches passed on by TouchableLinkMovementMethod.
 */
public interface TouchableSpan {
    boolean onTouch(View widget, MotionEvent event);
}
