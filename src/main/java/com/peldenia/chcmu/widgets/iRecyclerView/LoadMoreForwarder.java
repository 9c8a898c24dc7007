/*
 * Adapts the widget's OnLoadMoreListener to the container's loadMoreListener, forwarding each
 * event and dropping it while no listener is set.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

import com.norrivia.base.widget.irecyclerview.OnLoadMoreListener;

class LoadMoreForwarder implements OnLoadMoreListener {
    final RecyclerAndEmptyView container;

    LoadMoreForwarder(RecyclerAndEmptyView container) {
        this.container = container;
    }

    @Override
    public void onLoadMore() {
        if (container.loadMoreListener != null) {
            container.loadMoreListener.onLoadMore();
        }
    }
}
