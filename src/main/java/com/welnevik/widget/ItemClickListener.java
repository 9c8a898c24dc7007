/*
 * Forwards a click on one child cell to the adapter's item click listener, passing the holder's
 * position, child index and page, and does nothing when no listener is set.
 */
package com.welnevik.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ItemClickListener implements View.OnClickListener {
    final PagerRecyclerView.PagerItemHolder holder;

    ItemClickListener(PagerRecyclerView.PagerItemHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO analytics agent before it is dispatched.
        VdsAgent.onClick(this, v);
        if (holder.adapter.getOnItemClickListener() != null) {
            holder.adapter.getOnItemClickListener().onItemClick(holder.adapter, v,
                    holder.getPosition(), holder.getChildIndex(), holder.getPage());
        }
    }
}
