/*
 * Sends a click on a live list row to a LiveItemSelectionCallback with the holder's current item
 * and its position, both read at click time so they match the row's current binding.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LiveItemHolderClickListener implements View.OnClickListener {
    final LiveListFragment.LiveClickableViewHolder holder;
    final LiveItemSelectionCallback listener;

    LiveItemHolderClickListener(LiveListFragment.LiveClickableViewHolder holder, LiveItemSelectionCallback listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks on a holder that has no item yet are ignored.
        if (this.holder.currentItem != null) {
            listener.onLiveItemSelected(this.holder.currentItem, holder.position);
        }
    }
}
