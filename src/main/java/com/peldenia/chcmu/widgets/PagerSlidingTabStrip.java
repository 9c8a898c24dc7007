package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab strip of a ViewPager; see PagerSlidingTab.
 */
public class PagerSlidingTabStrip extends PagerSlidingTab {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
