package com.peldenia.chcmu.widgets.divider;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

/**
 * The same divider right of and below every item.
 */
public class TwoDrawableProvider extends DividerProvider {
    private final Drawable right;
    private final Drawable bottom;

    public TwoDrawableProvider(Drawable right, Drawable bottom) {
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    protected Drawable getLeft(int position, RecyclerView parent) {
        return null;
    }

    @Override
    protected Drawable getTop(int position, RecyclerView parent) {
        return null;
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
