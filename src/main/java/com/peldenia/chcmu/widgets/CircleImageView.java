package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round picture view that loads a url through Fresco.
 */
public class CircleImageView extends com.peldenia.image.AsyncCircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
