/*
 * Adapts the swipe layout's OnRefreshListener to the container's refreshListener, forwarding each
 * refresh and dropping it while no listener is set.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

import com.norrivia.base.widget.refresh.ISwipeRefreshLayout;

class RefreshForwarder implements ISwipeRefreshLayout.OnRefreshListener {
    final RecyclerAndEmptyView container;

    RefreshForwarder(RecyclerAndEmptyView container) {
        this.container = container;
    }

    @Override
    public void onRefresh() {
        if (container.refreshListener != null) {
            container.refreshListener.onRefresh();
        }
    }
}
