package com.peldenia.chcmu.widgets.divider;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

/**
 * Grid dividers: an edge left of the first column, a column divider right of the others, and a
 * row divider below every item.
 */
public class PositionAwareDrawableProvider extends DividerProvider {
    private final Drawable edge;
    private final Drawable column;
    private final Drawable row;

    public PositionAwareDrawableProvider(Drawable edge, Drawable column, Drawable row) {
        this.edge = edge;
        this.column = column;
        this.row = row;
    }

    @Override
    protected Drawable getLeft(int position, RecyclerView parent) {
        return position % getSpanCount(parent) == 0 ? edge : null;
    }

    @Override
    protected Drawable getTop(int position, RecyclerView parent) {
        return null;
    }

    @Override
    protected Drawable getRight(int position, RecyclerView parent) {
        int span = getSpanCount(parent);
        return position % span == span - 1 ? edge : column;
    }

    @Override
    protected Drawable getBottom(int position, RecyclerView parent) {
        return row;
    }
}
