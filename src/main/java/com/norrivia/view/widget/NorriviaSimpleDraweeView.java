/*
 * Plain Fresco drawee view that has only the constructor used for XML inflation.
 */
package com.norrivia.view.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NorriviaSimpleDraweeView extends com.facebook.drawee.view.SimpleDraweeView {

    public NorriviaSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
