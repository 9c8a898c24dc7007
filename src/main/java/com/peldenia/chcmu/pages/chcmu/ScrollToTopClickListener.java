/*
 * Returns the fragment's list to its first item with a smooth scroll and hides the scroll-to-top
 * button at once, after passing the click to VdsAgent.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ScrollToTopClickListener implements View.OnClickListener {

    final HomeLiveVideoListFragment fragment;

    ScrollToTopClickListener(HomeLiveVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.recyclerView.smoothScrollToPosition(0);
        fragment.scrollTopView.setVisibility(View.GONE);
    }

}
