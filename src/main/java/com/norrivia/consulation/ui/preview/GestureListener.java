/*
 * Gesture listener for a zoomable Fresco view that reports single taps and long presses to an
 * OnPagerListener, passing the view, image uri and bucket type. A single tap is posted with a
 * delay of the double-tap timeout and cancelled if a double-tap event arrives first, so onTap only
 * fires for taps not followed by a second one. Long presses are forwarded only after
 * setLongPressEnable(true), which FrescoControllerListener calls once the final image is set.
 */
package com.norrivia.consulation.ui.preview;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.facebook.samples.zoomable.DoubleTapGestureListener;
import com.facebook.samples.zoomable.ZoomableDraweeView;
import com.norrivia.android.library.fresco.BucketType;

class GestureListener extends DoubleTapGestureListener {

    final ZoomableDraweeView view;
    /**
     * Starts false in the constructor, so long presses are ignored until enabled.
     */
    private boolean longPressEnable;
    /**
     * Kept as one field so the same instance can be removed again in onDoubleTapEvent.
     */
    private Runnable notifySingleTapUp = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTap(view, uri, type);
            }
        }
    };
    final String uri;
    final OnPagerListener listener;
    final BucketType type;

    GestureListener(ZoomableDraweeView view, String uri,
                    OnPagerListener listener, BucketType type) {
        super(view);
        longPressEnable = false;
        this.view = view;
        this.uri = uri;
        this.listener = listener;
        this.type = type;
    }

    void setLongPressEnable(boolean longPressEnable) {
        this.longPressEnable = longPressEnable;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        //由于onDoubleTapEvent事件早于onDoubleTap触发，所以先进入onSingleTapUp事件回调，在进入对应事件回调，
        //因此将这个点击事件在一定的时间（onDoubleTap的触发时间）进行回调，如下。
        view.postDelayed(notifySingleTapUp, ViewConfiguration.getDoubleTapTimeout());
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        //如果触发了双击事件，就移除singletap事件触发的runnable
        view.removeCallbacks(notifySingleTapUp);
        return super.onDoubleTapEvent(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // Calls listener without a null check, unlike the tap runnable.
        if (longPressEnable) {
            listener.onLongPress(view, uri, type);
        }
    }
}
