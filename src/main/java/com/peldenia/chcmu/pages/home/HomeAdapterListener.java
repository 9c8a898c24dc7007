/*
 * Routes home adapter callbacks to the fragment. A refresh goes straight to refreshStatus, while
 * box and quick-ask clicks act only when the presenter's checkState passes.
 */
package com.peldenia.chcmu.pages.home;

import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.pages.home.adapter.HomeAdapter;

class HomeAdapterListener implements HomeAdapter.Listener {
    final DTHomeFragmet fragment;

    HomeAdapterListener(DTHomeFragmet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshStatus();
    }

    @Override
    public void onBoxClick() {
        if (fragment.presenter.checkState()) {
            fragment.showEmptyView();
        }
    }

    @Override
    public void onQuickAskClick(QuickAskEntity item) {
        if (fragment.presenter.checkState()) {
            // A quick ask also needs checkAuthorized to pass on the activity; if it fails, the
            // item is dropped.
            if (!fragment.presenter.checkAuthorized(fragment.getActivity())) return;
            fragment.presenter.quickAsk(item);
        }
    }
}
