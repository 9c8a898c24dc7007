/*
 * Drives a paged list inside a RecyclerViewHost. attach wires the host's refresh, load-more and
 * error-click callbacks to this presenter. onRefresh and onLoadMore set pageIndex and subscribe a
 * PageResponseObserver, which along with its posted tasks calls the package-private state methods
 * here. Empty states move the host's EmptyLayout into the recycler's footer container stretched to
 * full height, and resetFooter undoes this. Subclasses supply the adapter and observable and may
 * override the flag methods.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

import android.support.v7.widget.IRecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.ui.inface.ISubscriptionHelper;

import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * use footer to show empty state
 * */
public abstract class PagedRecyclerPresenter<T, K> implements PagingPresenter<T,K> {



    /**
     * Set by attach; nearly every method dereferences it, so attach must run before any refresh or
     * load.
     */
    RecyclerViewHost view;
    /**
     * Zero-based page being requested: reset to 0 by onRefresh, incremented by onLoadMore,
     * decremented after a failed load-more.
     */
    int pageIndex = 0;

    /**
     * Last converted page, written by PageResponseObserver and compared against getPageSize by
     * LoadMoreStateUpdater.
     */
    List<T> list;

    final void setRefreshEnabled(boolean refreshEnabled) {
        view.setHeaderRefreshEnabled(refreshEnabled);
    }

    final void setLoadMoreEnabled(boolean enableLoadMore) {
        view.setFooterLoadMoreEnabled(enableLoadMore);
    }

    final void completeLoadMore() {
        view.setLoadMoreComplete(true);
    }

    final void setLoadMoreError() {
        view.setLoadMoreError();
    }

    final void setRefreshComplete() {
        view.setRefreshComplete();
    }

    final void setLoadMoreEnd() {
        view.setLoadMoreEnd();
    }

    final void setLoadMoreNull() {
        view.setLoadMoreNull();
    }


    @Override
    public void onRefresh() {
        if (getAdapter() != null) {

            // no data yet: show the empty view in the footer while loading
            if (shouldCheckEmptyOnRefresh()) {
                List<T> data = getAdapter().getData();
                // A null data list counts as empty, the same as a list of size 0.
                if ((data != null && data.size() == 0) || data == null) {
                    showEmptyLoadError();
                }
            }
            // Load-more stays off during the refresh request until PageResponseObserver restores
            // it.
            pageIndex = 0;
            setLoadMoreEnabled(false);
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        // Refresh stays off until onNext or onError re-enables it.
        setRefreshEnabled(false);
        loadData();
    }


    @Override
    public void retry() {
        refresh();
    }

    private void refresh() {
        onRefresh();
    }


    private void loadData() {
        subscribe(new PageResponseObserver(this));
    }



    /**
     * A null observable means no request is made. The subscription is registered only when a
     * subscription helper exists, and getSubscriptionHelper returns null by default.
     */
    protected void subscribe(ResonseObserver<K> observer) {
        Observable<K> observable = createObservable();
        if (observable != null) {
            Subscription subscription = observable.subscribe(observer);
            if (subscription != null) {
                if(getSubscriptionHelper() != null){
                    getSubscriptionHelper().addSubscription(subscription);
                }
            }
        }
    }

    private void showEmptyInFooter() {
        // Stretches the footer container to MATCH_PARENT and moves the empty view into it.
        setRefreshEnabled(false);
        setRefreshEnabled(false);
        if (shouldShowEmptyInFooter()) {

            EmptyLayout emptyView = view.getEmptyView();
            ViewParent parent = emptyView.getParent();
            IRecyclerView recyclerView = view.getRecyclerView();
            LinearLayout footerContainer = recyclerView.getFooterContainer();

            ViewGroup.LayoutParams layoutParams = footerContainer.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            footerContainer.setLayoutParams(layoutParams);


            // An Android view can have only one parent, so the empty view is detached from any
            // other parent before being added; when it already sits in the footer container
            // nothing is re-added.
            if (parent == null || parent != footerContainer) {
                if (parent != null) {
                    ((ViewGroup) parent).removeView(emptyView);
                }
                recyclerView.addFooterView(emptyView);

            }
        }
    }

    /**
     * would shrink footer zone
     */
    final void resetFooter() {
        // Restores default enabling, detaches the empty view wherever it sits, and sets the footer
        // container back to WRAP_CONTENT.
        setRefreshEnabled(isRefreshEnabled());
        setLoadMoreEnabled(isLoadMoreEnabled());
        if (view.getEmptyView().getParent() != null) {
            ((ViewGroup) view.getEmptyView().getParent()).removeView(view.getEmptyView());
        }
        LinearLayout footerContainer = view.getRecyclerView().getFooterContainer();

        ViewGroup.LayoutParams layoutParams = footerContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        footerContainer.setLayoutParams(layoutParams);
    }


    /**
     * Type 5 when isEmptyAsError is true, otherwise 3; the default false gives 3.
     */
    final void showEmptyState() {
        showEmptyInFooter();
        if (isEmptyAsError())
            view.getEmptyView().setType(5);
        else
            view.getEmptyView().setType(3);
    }

    /**
     * Called from onError when the adapter is empty: sets type 1 and ends both the refresh and
     * load-more indicators.
     */
    final void showEmptyNoData() {
        showEmptyInFooter();
        view.getEmptyView().setType(1);
        setRefreshComplete();
        completeLoadMore();
    }

    /**
     * first page in list has no data
     */
    private void showEmptyLoadError() {
        // Called from onRefresh when the adapter is empty, setting type 2 before the first page
        // request is made.
        showEmptyInFooter();
        view.getEmptyView().setType(2);
        setRefreshComplete();
        completeLoadMore();
    }

    @Override
    public void attach(RecyclerViewHost view) {
        // Registers this presenter as the refresh, load-more and retry target. It applies the
        // enabling defaults, installs the loading header and footer, and sets the adapter when one
        // exists.
        this.view = view;
        this.view.setOnRefreshListener(this);
        this.view.setOnLoadMoreListener(this);
        this.view.getEmptyView().setOnErrorLayoutClickListener(new RetryClickListener(this));
        setLoadMoreEnabled(isLoadMoreEnabled());
        setRefreshEnabled(isRefreshEnabled());

        this.view.setLoadMoreFooterView(new FooterLoadingLayout(view.getRecyclerView().getContext()));
        this.view.setHeaderRefreshView(new HeaderLoadingLayout(view.getRecyclerView().getContext()));
        if (getAdapter() != null) {
            this.view.getRecyclerView().setAdapter(getAdapter());
        }
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        // Fixed at 15 unless overridden; any page shorter than this ends paging.
        return 15;
    }

    @Override
    public List<T> convertToList(K response) {
        // Null makes PageResponseObserver use the raw response as the list.
        return null;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public ISubscriptionHelper getSubscriptionHelper() {
        return null;
    }

    /**check adapter's data size before clear data on refresh
     * if there is data, do not show empty view
     */
    @Override
    public boolean shouldCheckEmptyOnRefresh() {
        return true;
    }

    @Override
    public boolean shouldShowEmptyInFooter(){
       return true;
    }

    @Override
    public boolean isEmptyAsError() {
        return false;
    }

    @Override
    public void onRetryClick(View v) {
        retry();
    }


}
