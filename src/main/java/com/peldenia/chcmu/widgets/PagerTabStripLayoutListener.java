/*
 * A one-shot layout listener for the strip. On the first global layout, it removes itself, records
 * the pager's current item as currentPosition and scrolls to that tab with zero offset.
 */
package com.peldenia.chcmu.widgets;

import android.view.ViewTreeObserver;

class PagerTabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    PagerTabStripLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        // Removed before scrolling, so any later layout passes leave the user's position alone.
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);
    }
}
