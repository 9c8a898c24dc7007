package com.norrivia.view.widget.photoDraweeView;

import android.content.Context;
import android.util.AttributeSet;

import dt.peldenia.com.basemodule.view.FixedViewPager;

/**
 * ViewPager of zoomable photos that survives multi-touch gestures.
 */
public class MultiTouchViewPager extends FixedViewPager {

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
