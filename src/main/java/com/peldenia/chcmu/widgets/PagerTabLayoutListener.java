/*
 * A one-shot layout listener. On the first global layout, it removes itself, copies the pager's
 * current item into currentPosition and scrolls the tab row to that tab with no offset.
 */
package com.peldenia.chcmu.widgets;

import android.view.ViewTreeObserver;

class PagerTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTab tab;

    PagerTabLayoutListener(PagerSlidingTab tab) {
        this.tab = tab;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        // Removing itself first means layouts caused by the scroll below do not run this listener
        // again.
        tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        tab.currentPosition = tab.pager.getCurrentItem();
        tab.scrollToChild(tab.currentPosition, 0);
    }
}
