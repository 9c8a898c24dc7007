/*
 * Makes a tab's click switch the tab strip's pager to that tab's index. The position is fixed at
 * construction, so it must equal the page index.
 */
package com.peldenia.chcmu.widgets;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PagerTabClickListener implements View.OnClickListener {

    final PagerSlidingTab tab;
    final int position;

    PagerTabClickListener(PagerSlidingTab tab, int position) {
        this.tab = tab;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        tab.pager.setCurrentItem(position);
    }
}
