/*
 * Turns a click on the quick-ask box view into onBoxClick on the section's HomeAdapter.Listener.
 * The listener is read when the click happens, so a holder built with a null listener ignores the
 * click.
 */
package com.peldenia.chcmu.pages.home.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BoxClickListener implements View.OnClickListener {
    final QuickAskSectionViewHolder section;

    BoxClickListener(QuickAskSectionViewHolder section) {
        this.section = section;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (section.listener != null) {
            section.listener.onBoxClick();
        }
    }
}
