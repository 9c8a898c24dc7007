/*
 * Activity version of the swipe-to-refresh list screen. onCreate sets the list layout, creates a
 * Bar whose navigation click calls onBackPressed, and hooks the pull gesture to this activity's
 * onRefresh. It then gives the RecyclerView a vertical LinearLayoutManager and the subclass's
 * adapter, optionally registers load-more, installs an EmptyLayout as the adapter's empty view,
 * and finally calls init. Subclasses provide getAdapter, init and the two listener callbacks.
 */
package com.norrivia.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.base.BasePresenter;
import com.norrivia.base.view.EmptyLayout;

/**
 * RecyclerViewActivity基类
 */
public abstract class BaseRecyclerViewActivity<K extends BasePresenter> extends BaseActivity<K>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * bar
     */
    private Bar bar;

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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recyclerview);
        bar = new Bar(this);
        // 设置返回监听事件
        bar.setNavigationOnClickListener(backOnClickListener);
        swipe_refresh_widget = findViewById(R.id.swipe_refresh_widget);
        recyclerView = findViewById(R.id.recyclerView);
        swipe_refresh_widget.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // 设置适配器
        recyclerView.setAdapter(getAdapter());
        // 加载更多
        if (shouldLoadMore()) {
            // As with the fragment version, getAdapter must keep returning one instance, or the
            // listener and empty view go to an adapter the list does not display.
            getAdapter().setOnLoadMoreListener(this);
        }
        // 空数据
        emptyLayout = new EmptyLayout(this);
        // The empty view is installed before init, so subclass code in init can already configure
        // it through getEmptyLayout.
        getAdapter().setEmptyView(emptyLayout);
        // 初始化
        init();
    }

    /**
     * 返回监听事件
     */
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Calls onBackPressed rather than finish, so any subclass override of back handling
            // also applies to the bar's navigation button.
            onBackPressed();
        }
    };

    /**
     * 返回Bar
     *
     * @return Bar
     */
    public Bar getBar() {
        return bar;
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
     * 是否可以加载更多
     *
     * @return 是否加载更多
     */
    protected boolean shouldLoadMore() {
        return true;
    }

    /**
     * 获取 RecyclerView
     *
     * @return RecyclerView
     */
    public RecyclerView getRecyclerView() {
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
