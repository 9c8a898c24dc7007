package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Picture grid of a list row or detail page, as tall as all its rows.
 */
public class GridLayout extends ScrollViewAndGridView {

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
