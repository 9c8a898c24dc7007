// Stand-in for Tencent AV SDK's GLView: a rectangle of the GL video surface (visibility 0 = shown, 1 = hidden).
package com.tencent.av.opengl.ui;

import android.graphics.Rect;
import android.view.MotionEvent;

public class GLView {

    public interface OnTouchListener {
        boolean onTouch(GLView view, MotionEvent event);
    }

    private final Rect bounds = new Rect();
    private int visibility;

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }

    public void layout(int left, int top, int right, int bottom) {
        boolean changed = bounds.left != left || bounds.top != top || bounds.right != right || bounds.bottom != bottom;
        bounds.set(left, top, right, bottom);
        onLayout(changed, left, top, right, bottom);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public Rect getBounds() {
        return bounds;
    }

    public int getWidth() {
        return bounds.width();
    }

    public int getHeight() {
        return bounds.height();
    }

    public void requestLayout() {
    }

    public void invalidate() {
    }

    /**
     * The listener is not kept, so no touch ever reaches it here, unlike the SDK, whose GLView
     * passes its touches on to it.
     */
    public void setOnTouchListener(OnTouchListener listener) {
    }

}
