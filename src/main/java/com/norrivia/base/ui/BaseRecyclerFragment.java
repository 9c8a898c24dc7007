/*
 * Fragment whose view is a swipe-to-refresh list. onCreateView inflates the layout, routes the
 * pull gesture to this fragment's onRefresh, gives the RecyclerView a vertical LinearLayoutManager
 * and the subclass's adapter, and optionally registers this fragment for load-more. It then
 * installs a new EmptyLayout as the adapter's empty view and calls init. Subclasses supply
 * getAdapter, init, and the onRefresh and onLoadMoreRequested callbacks from the two listener
 * interfaces.
 */
package com.norrivia.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrivia.base.base.BasePresenter;
import com.norrivia.base.view.EmptyLayout;

/**
 * RecyclerViewFragment基类
 */
public abstract class BaseRecyclerFragment<K extends BasePresenter> extends BaseFragment<K>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * SwipeRefreshLayout下拉刷新
     */
    private SwipeRefreshLayout swipe_refresh_widget;

    /**
     * RecyclerView列表
     */
    private RecyclerView recyclerView;

    /**
     * EmptyLayout
     */
    private EmptyLayout emptyLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_recyclerview, container, false);
        swipe_refresh_widget = view.findViewById(R.id.swipe_refresh_widget);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipe_refresh_widget.setOnRefreshListener(this);
        // A LinearLayoutManager built with only a context lays items out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // 设置适配器
        recyclerView.setAdapter(getAdapter());

        // 加载更多
        if (shouldLoadMore()) {
            // getAdapter is called three times here, so it must return the same instance each
            // time; otherwise the load-more listener and empty view attach to a different adapter
            // from the one the list shows.
            getAdapter().setOnLoadMoreListener(this);
        }
        // 空数据
        emptyLayout = new EmptyLayout(getContext());
        // A new EmptyLayout is created each time the view is created, and getEmptyLayout returns
        // the latest one.
        getAdapter().setEmptyView(emptyLayout);
        // 初始化
        init();
        return view;
    }

    /**
     * Override to return false when the list has no further pages, so no load-more listener is
     * registered.
     */
    protected boolean shouldLoadMore() {
        return true;
    }

    /**
     * 设置适配器
     *
     * @return 适配器
     */
    protected abstract BaseQuickAdapter getAdapter();

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 获取 RecyclerView
     *
     * @return RecyclerView
     */
    public RecyclerView getRecyclerView() {
        // These getters return null before onCreateView has run.
        return recyclerView;
    }

    /**
     * 获取SwipeRefreshLayout
     *
     * @return SwipeRefreshLayout
     */
    public SwipeRefreshLayout getSwipeRefreshWidget() {
        return swipe_refresh_widget;
    }

    public EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }
}
