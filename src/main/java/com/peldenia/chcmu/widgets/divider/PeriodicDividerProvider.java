package com.peldenia.chcmu.widgets.divider;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

/**
 * Dividers between the columns of a grid (none after the last column) and below every row.
 */
public class PeriodicDividerProvider extends DividerProvider {
    private final Drawable column;
    private final Drawable row;

    public PeriodicDividerProvider(Drawable column, Drawable row) {
        this.column = column;
        this.row = row;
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
        int span = getSpanCount(parent);
        return position % span == span - 1 ? null : column;
    }

    @Override
    protected Drawable getBottom(int position, RecyclerView parent) {
        return row;
    }
}
