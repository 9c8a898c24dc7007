/*
 * Sends a click on a live card to a LiveSelectionCallback with the item the view holder currently
 * shows. The item is read at click time, so the listener stays correct when the holder is bound to
 * a different item.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LiveCardClickListener implements View.OnClickListener {
    final LiveListFragment.LiveViewHolder holder;
    final LiveSelectionCallback listener;

    LiveCardClickListener(LiveListFragment.LiveViewHolder holder, LiveSelectionCallback listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A holder with no item bound yet ignores the click instead of passing null to the
        // callback.
        if (this.holder.currentItem != null) {
            listener.onLiveSelected(this.holder.currentItem);
        }
    }
}
