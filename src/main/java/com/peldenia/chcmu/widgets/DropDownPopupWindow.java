/*
 * A PopupWindow that, only on API level 24 (Android 7.0), sets its own height to the space between
 * the bottom of the anchor's visible area and the bottom of the display. Each of the three
 * showAsDropDown overloads calls adjustHeight first and then the matching superclass method, so
 * the new height is set before the window is shown. The constructors only pass their arguments to
 * PopupWindow.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 在 7.0 上以下拉方式显示时，将高度限制为锚点下方的屏幕区域
 */
public class DropDownPopupWindow extends PopupWindow {
    public DropDownPopupWindow(Context context) {
        super(context);
    }

    public DropDownPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropDownPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DropDownPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DropDownPopupWindow() {
    }

    public DropDownPopupWindow(View contentView) {
        super(contentView);
    }

    public DropDownPopupWindow(int width, int height) {
        super(width, height);
    }

    public DropDownPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public DropDownPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * Each override adjusts the height before delegating, because the window takes its size from
     * the values set at show time.
     */
    @Override
    public void showAsDropDown(View anchor) {
        adjustHeight(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        adjustHeight(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        adjustHeight(anchor);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }


    /**
     * Computes height as display heightPixels minus the bottom of the anchor's global visible
     * rect. For example, heightPixels 1920 and a rect bottom of 400 give 1520 px. On API 24 this
     * replaces any height set earlier with setHeight. On every other API level, the caller's
     * height is left as it is.
     */
    private void adjustHeight(View anchor) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
    }

}
