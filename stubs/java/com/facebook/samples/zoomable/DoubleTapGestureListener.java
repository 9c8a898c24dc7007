// Stand-in for Fresco samples' DoubleTapGestureListener: a double tap on the ZoomableDraweeView zooms it to twice
// its size around the tap, and the next double tap zooms it back.
package com.facebook.samples.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ZoomableDraweeView draweeView;

    public DoubleTapGestureListener(ZoomableDraweeView zoomableDraweeView) {
        this.draweeView = zoomableDraweeView;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            boolean zoomed = draweeView.getScaleX() > 1f;
            draweeView.setPivotX(e.getX());
            draweeView.setPivotY(e.getY());
            float scale = zoomed ? 1f : DOUBLE_TAP_SCALE;
            draweeView.setScaleX(scale);
            draweeView.setScaleY(scale);
        }
        return true;
    }
}
