// Stand-in for Tencent AV SDK's MoveGestureDetector: reports one-finger drags to its listener.
package com.tencent.av.opengl.gesturedetectors;

import android.content.Context;
import android.view.MotionEvent;

public class MoveGestureDetector {

    public interface OnMoveGestureListener {

        boolean onMoveBegin(MoveGestureDetector detector);

        boolean onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    private final OnMoveGestureListener listener;
    private boolean moving;

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moving = listener.onMoveBegin(this);
                return moving;
            case MotionEvent.ACTION_MOVE:
                return moving && listener.onMove(this);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moving) {
                    moving = false;
                    listener.onMoveEnd(this);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
