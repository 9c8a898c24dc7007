/*
 * Declares the view side that a PagingPresenter drives. It covers listener registration, header
 * and footer enabling, and access to the IRecyclerView and its EmptyLayout. It also has calls that
 * end or mark the refresh and load-more states, and defines the two callback types a presenter
 * implements.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

import android.support.v7.widget.IRecyclerView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrivia.base.widget.irecyclerview.ALoadMoreFooterLayout;

public interface RecyclerViewHost {

    void setOnLoadMoreListener(LoadMoreCallback l);

    void setOnRefreshListener(RefreshCallback callback);

    void setFooterLoadMoreEnabled(boolean enableLoadMore);

    void setHeaderRefreshEnabled(boolean enableLoadMore);

    IRecyclerView getRecyclerView();

    EmptyLayout getEmptyView();

    void setLoadMoreFooterView(ALoadMoreFooterLayout footerView);

    void setHeaderRefreshView(View headerRefreshView);

    void retry();

    /**
     * PagedRecyclerPresenter always passes true here.
     */
    void setLoadMoreComplete(boolean scrollBack);

    void setRefreshComplete();

    void setLoadMoreError();

    void setLoadMoreEnd();

    void setLoadMoreNull();

    void addOnItemTouchListener(RecyclerView.OnItemTouchListener onItemTouchListener);

    void setAttacher(PagingPresenter presenter);

    public interface RefreshCallback {
        void onRefresh();
    }

    public static interface LoadMoreCallback {
        void onLoadMore();

    }



}
