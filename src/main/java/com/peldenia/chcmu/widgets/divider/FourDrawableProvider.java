/*
 * Returns the same four drawables for every position, so each item gets identical dividers, and a
 * null argument leaves that side bare.
 */
package com.peldenia.chcmu.widgets.divider;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

/**
 * A border of four dividers (left, right, top, bottom) around every item.
 */
public class FourDrawableProvider extends DividerProvider {
    private final Drawable left;
    private final Drawable right;
    private final Drawable top;
    private final Drawable bottom;

    /**
     * Arguments run left, right, top, bottom, unlike the left, top, right, bottom order of the
     * offsets rectangle.
     */
    public FourDrawableProvider(Drawable left, Drawable right, Drawable top, Drawable bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    protected Drawable getLeft(int position, RecyclerView parent) {
        return left;
    }

    @Override
    protected Drawable getTop(int position, RecyclerView parent) {
        return top;
    }

    @Override
    protected Drawable getRight(int position, RecyclerView parent) {
        return right;
    }

    @Override
    protected Drawable getBottom(int position, RecyclerView parent) {
        return bottom;
    }
}
