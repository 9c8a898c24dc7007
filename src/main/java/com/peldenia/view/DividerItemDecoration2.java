package com.peldenia.view;

import android.graphics.drawable.Drawable;

import com.norrivia.base.view.divider.DividerItemDecoration;

/**
 * Divider between the items of a linear list.
 */
public class DividerItemDecoration2 extends DividerItemDecoration {

    public DividerItemDecoration2(Drawable divider) {
        super(divider);
    }
}
