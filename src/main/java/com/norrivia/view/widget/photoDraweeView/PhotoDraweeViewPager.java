/*
 * MultiTouchViewPager subclass that adds only the XML constructor and gives photo pages a type of
 * their own.
 */
package com.norrivia.view.widget.photoDraweeView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pager of PhotoDraweeViews.
 */
public class PhotoDraweeViewPager extends MultiTouchViewPager {

    public PhotoDraweeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
