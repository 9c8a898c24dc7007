package com.peldenia.chcmu.widgets.divider;

import android.graphics.drawable.Drawable;

/**
 * The same divider right of and below every item.
 */
public class TwoDrawableProvider extends FourDrawableProvider {

    public TwoDrawableProvider(Drawable right, Drawable bottom) {
        super(null, right, null, bottom);
    }
}
