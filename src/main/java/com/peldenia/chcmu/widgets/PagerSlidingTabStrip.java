package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tab strip of a ViewPager; see PagerSlidingTab.
 */
public class PagerSlidingTabStrip extends PagerSlidingTab {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    View.OnClickListener newTabClickListener(int position) {
        return new TabClickListener2(this, position);
    }

    @Override
    ViewTreeObserver.OnGlobalLayoutListener newLayoutListener() {
        return new PagerTabStripLayoutListener(this);
    }
}
