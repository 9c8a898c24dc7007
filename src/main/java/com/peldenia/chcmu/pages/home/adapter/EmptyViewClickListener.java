/*
 * Turns a click on the quick-ask empty tip into onRefresh on the section's listener. The listener
 * is read when the click happens, and a null listener makes the click do nothing.
 */
package com.peldenia.chcmu.pages.home.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EmptyViewClickListener implements View.OnClickListener {
    final QuickAskSectionViewHolder section;

    EmptyViewClickListener(QuickAskSectionViewHolder section) {
        this.section = section;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (section.listener != null) {
            section.listener.onRefresh();
        }
    }
}
