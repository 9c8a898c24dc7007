package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.norrivia.base.view.divider.DividerItemDecoration;

/**
 * The drawable resource as a divider between the items of a linear list; the list's own
 * orientation decides where it goes.
 */
public class DividerItemDecoration2 extends DividerItemDecoration {

    public DividerItemDecoration2(Context context, int orientation, int drawableRes) {
        super(ContextCompat.getDrawable(context, drawableRes));
    }
}
