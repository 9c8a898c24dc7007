/*
 * Handles one page of response for PagedRecyclerPresenter, reading and writing its pageIndex and
 * list fields directly. onNext converts the response, replaces the adapter data on page 0 or
 * appends it on later pages, then posts EmptyStateUpdater. onError ends the refresh and shows the
 * no-data view or restores the footer. It also marks a failed load-more and rolls pageIndex back.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norrivia.base.api.ResonseObserver;

import java.util.List;

class PageResponseObserver<K> extends ResonseObserver<K> {
        final PagedRecyclerPresenter presenter;

        PageResponseObserver(PagedRecyclerPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onNext(K k) {
            try {

                // Re-enables header and footer to the defaults, since onRefresh disabled load-more
                // and onLoadMore disabled refresh while the request ran.
                presenter.setRefreshEnabled(presenter.isRefreshEnabled());
                presenter.setLoadMoreEnabled(presenter.isLoadMoreEnabled());
                if (presenter.pageIndex == 0) {
                    presenter.setRefreshComplete();
                }
                // convertToList returns null by default; the raw response is then cast to a List,
                // and a non-List response throws and lands in the catch below.
                presenter.list = presenter.convertToList(k);
                if (presenter.list == null) {
                    presenter.list = (List) k;
                }

                // With load-more off, every response replaces the data whatever pageIndex is.
                if (!presenter.isLoadMoreEnabled()) {
                    presenter.getAdapter().setNewData(presenter.list);
                } else if (presenter.list != null &&
                        presenter.list.size() >= 0) {

                    // Page 0 replaces the data and scrolls a non-empty list to the top;
                    // LoadMoreStateUpdater turns load-more back on.
                    if (presenter.pageIndex == 0) {
                        presenter.setLoadMoreEnabled(false);
                        presenter.getAdapter().setNewData(presenter.list);
                        if(presenter.list.size() > 0) {
                            RecyclerView.LayoutManager layoutManager = presenter.view.getRecyclerView().getLayoutManager();
                            if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0,0);
                            }
                        }
                    } else {
                        presenter.getAdapter().addData(presenter.list);
                    }
                }

                // update the footer once the new data has been laid out
                RecyclerView recyclerView = presenter.view.getRecyclerView();
                recyclerView.postDelayed(new EmptyStateUpdater(this,
                        recyclerView), 0);


            } catch (Exception ex) {
                // Exceptions are only printed, and the footer update is then never posted.
                ex.printStackTrace();
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            presenter.setRefreshEnabled(presenter.isRefreshEnabled());
            presenter.setLoadMoreEnabled(presenter.isLoadMoreEnabled());
            if (presenter.pageIndex == 0) {
                presenter.setRefreshComplete();
            }
            // Without loaded data the empty view of type 1 fills the footer; otherwise the footer
            // shrinks back.
            if (presenter.getAdapter().getData().size() == 0) {
                presenter.showEmptyNoData();
            } else {
                presenter.resetFooter();
            }
            // A failed later page is marked as an error and pageIndex is decremented, so the next
            // onLoadMore asks for the same page: failing page 2 leaves 1, which onLoadMore raises
            // back to 2.
            if (presenter.pageIndex > 0)
                presenter.setLoadMoreError();
            if (presenter.pageIndex > 0)
                presenter.pageIndex--;
        }
    }
