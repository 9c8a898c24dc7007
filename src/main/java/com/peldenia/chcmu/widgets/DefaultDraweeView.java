/*
 * Adds nothing to SimpleDraweeView. Its one constructor lets layouts inflate it with their XML
 * attributes.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco picture view of the banners.
 */
public class DefaultDraweeView extends SimpleDraweeView {

    public DefaultDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
