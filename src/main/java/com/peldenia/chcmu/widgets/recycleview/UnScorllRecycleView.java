/*
 * A RecyclerView whose onInterceptTouchEvent returns false for every event, so the list never
 * takes a gesture away from the child under the finger; the three constructors only pass their
 * arguments on to RecyclerView.
 */
package com.peldenia.chcmu.widgets.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that never intercepts touch events, leaving them to its children.
 */
public class UnScorllRecycleView extends RecyclerView {

    public UnScorllRecycleView(Context context) {
        super(context);
    }

    public UnScorllRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnScorllRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false even for ACTION_DOWN means this view never claims a gesture through
        // interception, so child views keep the whole touch sequence.
        return false;
    }
}
