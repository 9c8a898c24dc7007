/*
 * Returns true from onInterceptTouchEvent for every event, so this LinearLayout takes each touch
 * sequence for itself. Its child views never receive touch events, and in every other way it
 * behaves like a plain LinearLayout.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 该Layout用来拦截TouchEvent事件
 */
public class SingleTouchLinearLayout extends LinearLayout {

    public SingleTouchLinearLayout(Context context) {
        super(context);
    }

    public SingleTouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleTouchLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

}
