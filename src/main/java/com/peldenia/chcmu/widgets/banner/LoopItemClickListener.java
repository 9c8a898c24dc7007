/*
 * Click listener for one page of a looping banner. After reporting the click to VdsAgent, it
 * subtracts one from the stored page position to skip the leading copy page, so page 2 reports
 * item 1.
 */
package com.peldenia.chcmu.widgets.banner;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LoopItemClickListener implements View.OnClickListener {

    final BannerAdapter adapter;
    final int position;

    LoopItemClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.listener.onItemClick(position - 1);
    }
}
