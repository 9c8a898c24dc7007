/*
 * A RecyclerView that decides on each touch event whether to take the gesture from its children,
 * comparing the event with the previous position stored in lastX and lastY. Moves that are wider
 * than they are tall are intercepted, while equal or taller moves, downs and ups are left to the
 * children.
 */
package com.peldenia.chcmu.widgets.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView that intercepts only horizontal moves and leaves vertical ones to its children.
 */
public class UnVerticalRecycleView extends RecyclerView {

    /**
     * Coordinates of the previous event seen by onInterceptTouchEvent, overwritten after every
     * call, so after a DOWN they hold the down position.
     */
    private int lastX = 0;
    private int lastY = 0;

    public UnVerticalRecycleView(Context context) {
        super(context);
    }

    public UnVerticalRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnVerticalRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // super still runs first so RecyclerView records its own touch state; its result is kept
        // only for actions other than DOWN, MOVE and UP.
        boolean intercepted = super.onInterceptTouchEvent(event);
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                intercepted = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // Example: going from (100,200) to (130,210) gives deltaX 30 and deltaY 10, so the
                // move is intercepted, and a tie such as 10 and 10 is not.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                intercepted = false;
                break;
            }
            default:
                break;
        }

        // Stored for every action, so each MOVE is compared with the event just before it, not
        // with the first DOWN.
        lastX = x;
        lastY = y;
        return intercepted;
    }
}
