/*
 * Each constructor first lets AsyncImageView build itself, then sets circular rounding on its
 * drawee hierarchy. Images are therefore clipped to a circle whichever constructor created the
 * view.
 */
package com.peldenia.image;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.norrivia.view.widget.AsyncImageView;

/**
 * AsyncImageView cropped to a circle, used for portraits.
 */
public class AsyncCircleImageView extends AsyncImageView {

    public AsyncCircleImageView(Context context) {
        super(context);
        init();
    }

    public AsyncCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AsyncCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
