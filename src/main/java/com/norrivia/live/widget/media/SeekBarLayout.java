/*
 * A FrameLayout that holds exactly one child and widens that child's touch area vertically. Each
 * incoming touch keeps its x but has its y moved to the child's vertical center before normal
 * dispatch, so a touch anywhere in the layout's height lands on the child. The original location
 * is put back after dispatch, and addView refuses a second child.
 */
package com.norrivia.live.widget.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SeekBarLayout extends FrameLayout {

    private Rect rect = new Rect();

    public SeekBarLayout(Context context) {
        super(context);
    }

    public SeekBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SeekBarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        Log.d(getClass().getSimpleName(), "dispatchTouchEvent: " + x + "," + y);
        // Requires the one child to be present.
        View child = getChildAt(0);
        // move the event to the vertical center of the child so touches anywhere in the layout reach it
        ev.setLocation(x, (child.getTop() + child.getBottom()) >> 1);
        rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        Log.d(getClass().getSimpleName(), "dispatchTouchEvent: " + rect);
        Log.d(getClass().getSimpleName(), "dispatchTouchEvent: " + ev.getX() + "," + ev.getY());
        boolean r = super.dispatchTouchEvent(ev);
        // Restores the event's coordinates so callers up the tree see the location they passed in.
        ev.setLocation(x, y);
        Log.d(getClass().getSimpleName(), "dispatchTouchEvent: " + ev.getX() + "," + ev.getY());
        Log.d(getClass().getSimpleName(), "-----------------------");
        return r;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other addView overloads route through this one, so inflating or adding a second
        // child throws IllegalArgumentException.
        if (getChildCount() > 0) {
            throw new IllegalArgumentException("have a child already!");
        }
        super.addView(child, index, params);
    }
}
