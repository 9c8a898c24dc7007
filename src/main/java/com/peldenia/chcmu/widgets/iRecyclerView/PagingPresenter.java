package com.peldenia.chcmu.widgets.iRecyclerView;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrivia.base.ui.inface.ISubscriptionHelper;

import java.util.List;

import rx.Observable;

/**
 * Contract of PagedRecyclerPresenter. T is the item type and R the raw response type of
 * createObservable().
 */
public interface PagingPresenter<T,R> extends RecyclerViewHost.LoadMoreCallback,RecyclerViewHost.RefreshCallback{

    void retry();

    int getPageIndex();

    int getPageSize();

    boolean isRefreshEnabled();

    /**
     * true: on refresh, show the empty view when the adapter has no data
     */
    boolean shouldCheckEmptyOnRefresh();

    boolean shouldShowEmptyInFooter();

    /**
     * selects the empty view type shown when the loaded list is empty
     * */
    boolean isEmptyAsError();

    void attach(RecyclerViewHost view);

    /**
     * called when the empty view is clicked
     **/
    void onRetryClick(View v);

    /**
     * Returning null makes the response itself be used as the item list.
     */
    List<T> convertToList(R r);

    BaseQuickAdapter getAdapter();

    /**
     * Called for every request; returning null means no request is made.
     */
    Observable<R> createObservable();

    ISubscriptionHelper getSubscriptionHelper();

    boolean isLoadMoreEnabled();
}
