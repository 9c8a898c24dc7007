/*
 * Handler for the scroll-to-top button. It smoothly scrolls the order list to position 0 and hides
 * the button at once. ListScrollListener can show it again on a later upward scroll far down the
 * list.
 */
package com.peldenia.chcmu.pages.answer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ScrollTopClickListener implements View.OnClickListener {
    final GrabOrdersListActivity activity;
    final RecyclerView recyclerView;

    ScrollTopClickListener(GrabOrdersListActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        recyclerView.smoothScrollToPosition(0);
        activity.scrollTopButton.setVisibility(View.GONE);
    }
}
