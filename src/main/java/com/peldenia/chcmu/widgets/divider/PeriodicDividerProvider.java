package com.peldenia.chcmu.widgets.divider;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

/**
 * Dividers between the columns of a grid (none after the last column) and below every row.
 */
public class PeriodicDividerProvider extends FourDrawableProvider {

    public PeriodicDividerProvider(Drawable column, Drawable row) {
        super(null, column, null, row);
    }

    @Override
    protected Drawable getRight(int position, RecyclerView parent) {
        int span = getSpanCount(parent);
        return position % span == span - 1 ? null : super.getRight(position, parent);
    }
}
