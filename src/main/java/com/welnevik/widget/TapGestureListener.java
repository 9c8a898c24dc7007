/*
 * Gesture listener that claims down and single-tap-up events; returning true from onDown lets a
 * GestureDetector go on to report later events in the gesture.
 */
package com.welnevik.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final CirclePageIndicator indicator;

    TapGestureListener(CirclePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
