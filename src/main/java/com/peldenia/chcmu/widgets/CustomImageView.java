package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.norrivia.android.library.fresco.BucketType;

/**
 * Picture view that loads a url through Fresco, showing a default drawable until it arrives.
 */
public class CustomImageView extends com.norrivia.view.widget.AsyncImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBucketImage(BucketType type, String url, int defaultRes) {
        loadImage(type, url, defaultRes);
    }
}
