/*
 * Second posted step after a page response. It sets the load-more footer by comparing the last
 * page's size with the page size, and completes the load-more indicator for pages after the first.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

class LoadMoreStateUpdater implements Runnable {
        final EmptyStateUpdater parent;

        LoadMoreStateUpdater(EmptyStateUpdater emptyStateUpdater) {
            this.parent = emptyStateUpdater;
        }

        @Override
        public void run() {


            // Reapplies the default load-more setting, undoing the disabling that onRefresh and
            // page-0 handling did earlier.
            parent.parentObserver.presenter.setLoadMoreEnabled(parent.parentObserver.presenter.isLoadMoreEnabled());
            // a short page means there is nothing more to load
            if (parent.parentObserver.presenter.list.size() < parent.parentObserver.presenter.getPageSize()) {
                if (parent.parentObserver.presenter.getAdapter().getData().size() == 0) {
                    parent.parentObserver.presenter.setLoadMoreNull();
                } else if (parent.recyclerView.getChildAt(parent.recyclerView.getChildCount() - 1).getBottom() < parent.recyclerView.getHeight() - parent.recyclerView.getPaddingBottom()) {
                    parent.parentObserver.presenter.setLoadMoreNull();

                } else {
                    parent.parentObserver.presenter.setLoadMoreEnd();
                }

            }
            // Page 0 was already ended as a refresh in onNext, so only later pages complete
            // load-more here.
            if (parent.parentObserver.presenter.pageIndex > 0)
                parent.parentObserver.presenter.completeLoadMore();
            // A short page switches paging off; with the default page size of 15, a page of 14
            // items disables further load-more.
            if (parent.parentObserver.presenter.list.size() < parent.parentObserver.presenter.getPageSize()) {
                parent.parentObserver.presenter.setLoadMoreEnabled(false);
            }

        }
    }
