package com.peldenia.chcmu.pages.home.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Load-another button: asks the home listener to refresh; does nothing when no listener was given.
 */
class LoadAnotherClickListener implements View.OnClickListener {
    final QuickAskSectionViewHolder section;

    LoadAnotherClickListener(QuickAskSectionViewHolder section) {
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
