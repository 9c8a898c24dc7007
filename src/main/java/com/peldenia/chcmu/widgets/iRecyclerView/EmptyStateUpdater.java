/*
 * Runs as a posted task after a page response. It shows the empty state when the adapter holds no
 * data and otherwise resets the footer, then hands off to LoadMoreStateUpdater.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

import android.support.v7.widget.RecyclerView;

class EmptyStateUpdater implements Runnable {
        final PageResponseObserver parentObserver;
        final RecyclerView recyclerView;
        EmptyStateUpdater(PageResponseObserver parentObserver, RecyclerView recyclerView) {
            this.parentObserver = parentObserver;
            this.recyclerView = recyclerView;
        }

        @Override
        public void run() {

            if (parentObserver.presenter.getAdapter().getData().size() == 0) {
                parentObserver.presenter.showEmptyState();
            } else {
                parentObserver.presenter.resetFooter();
            }

            // A zero delay still queues the load-more step as a separate task on the view's queue,
            // so it runs only after this one returns.
            recyclerView.postDelayed(new LoadMoreStateUpdater(this), 0);
        }
    }
