/*
 * Pairs an IRecyclerView with a pull-to-refresh parent and exposes both through the
 * RecyclerViewHost methods. Pull-to-refresh comes from this layout and load-more from the inner
 * list, whose own refresh is turned off. Helper objects built with this host are hooked into the
 * scroll-up, refresh and load-more events. A PagingPresenter attaches to the host, and retry goes
 * to it. An EmptyLayout is created and handed out through getEmptyView.
 */
package com.peldenia.chcmu.widgets.iRecyclerView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.IRecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norrivia.base.widget.irecyclerview.ALoadMoreFooterLayout;
import com.norrivia.base.widget.refresh.IRefreshTrigger;
import com.norrivia.base.widget.refresh.ISwipeRefreshLayout;

/**
 * 封装一个RecyclerView，带下拉刷新和加载更多功能。
 */
public class RecyclerAndEmptyView extends ISwipeRefreshLayout implements RecyclerViewHost {
    /**
     * The list is built in code with a vertical LinearLayoutManager and fills this layout.
     */
    IRecyclerView recyclerView;
    private EmptyLayout emptyView;
    private PagingPresenter attacher;
    /**
     * Set only through the callback-typed setters at the end of this class; nothing here invokes
     * them.
     */
    LoadMoreCallback loadMoreListener;
    RefreshCallback refreshListener;


    public RecyclerAndEmptyView(@NonNull Context context) {
        super(context);

        initView();
    }

    public RecyclerAndEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        recyclerView = new IRecyclerView(getContext());
        recyclerView.showGlowWhenScrollingParent(true);
        recyclerView.setRefreshEnabled(false);//这里只用这个RecyclerView的加载更多功能，下拉刷新用SwipeLayout的。
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Match-parent params are set up front. setEmptyView replaces only the reference this
        // getter returns.
        emptyView = new EmptyLayout(getContext());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // These helpers take this host, so they read its state at event time rather than when
        // created.
        setOnChildScrollUpCallback(new RecyclerScrollUpCallback(this));
        setOnRefreshListener(new RefreshForwarder(this));
        recyclerView.setOnLoadMoreListener(new LoadMoreForwarder(this));
    }

    @Override
    public void setAttacher(PagingPresenter attacher) {
        attacher.attach(this);
        this.attacher = attacher;
    }

    @Override
    public void retry() {
        if (attacher != null) {
            attacher.retry();
        }
    }

    @Override
    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        // Null listeners are skipped.
        if (listener != null) {
            getRecyclerView().addOnItemTouchListener(listener);
        }
    }

    @Override
    public IRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setEmptyView(EmptyLayout empty) {
        emptyView = empty;
    }

    @Override
    public EmptyLayout getEmptyView() {
        return emptyView;
    }

    @Override
    public void setHeaderRefreshEnabled(boolean enable) {
        // Header refresh is toggled on this layout, while footer load-more below is toggled on the
        // inner list.
        setRefreshEnabled(enable);
    }

    @Override
    public void setFooterLoadMoreEnabled(boolean enable) {
        getRecyclerView().setLoadMoreEnabled(enable);
    }

    @Override
    public void setLoadMoreComplete(boolean hasMore) {
        getRecyclerView().setLoadMoreComplete(hasMore);
    }

    @Override
    public void setLoadMoreError() {
        getRecyclerView().setLoadMoreError();
    }

    @Override
    public void setRefreshComplete() {
        // Ends only the pull-to-refresh spinner; load-more state is set through the methods that
        // follow.
        setRefreshing(false);
    }

    @Override
    public void setLoadMoreEnd() {
        getRecyclerView().setLoadMoreEnd();
    }

    @Override
    public void setLoadMoreNull() {
        getRecyclerView().setLoadMoreStatusNull();
    }

    /**
     * 设置加载更多的FooterView
     */
    @Override
    public void setLoadMoreFooterView(ALoadMoreFooterLayout view) {
        getRecyclerView().setLoadMoreFooterView(view);
    }

    /**
     * 设置下拉刷新的HeadView，所传入的view必须是IRefreshTrigger。
     */
    @Override
    public void setHeaderRefreshView(View view) {
        // Any view that is not an IRefreshTrigger throws, and so does null, since instanceof is
        // false for null.
        if (view instanceof IRefreshTrigger)
            setRefreshHeaderView(view);
        else
            throw new RuntimeException(" mRefreshHeadview must implements IRefreshTrigger !!!");
    }

    @Override
    public void setOnLoadMoreListener(LoadMoreCallback loaMoreCallback) {
        // The callback is only stored here; calling it is left to other code.
        loadMoreListener = loaMoreCallback;
    }

    @Override
    public void setOnRefreshListener(RefreshCallback refreshCallback) {
        refreshListener = refreshCallback;
    }
}
