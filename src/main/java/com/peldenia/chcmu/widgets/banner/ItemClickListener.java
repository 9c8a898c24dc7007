/*
 * Click listener for one page of a non-looping banner. It reports the click to VdsAgent, then
 * passes the stored page position, which equals the item index, to the adapter's listener.
 */
package com.peldenia.chcmu.widgets.banner;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ItemClickListener implements View.OnClickListener {

    final BannerAdapter adapter;
    final int position;

    ItemClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.listener.onItemClick(position);
    }

}
