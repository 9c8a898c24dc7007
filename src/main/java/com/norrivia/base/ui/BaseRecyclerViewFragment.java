/*
 * Fragment built on a PullToRefreshRecyclerView. onCreateView inflates the layout and lets the
 * subclass configure the pull view. It then registers this fragment as the refresh listener, takes
 * the inner RecyclerView, and gives it a vertical linear layout manager and the subclass's
 * adapter. initData runs later in onActivityCreated, when the view and its RecyclerView already
 * exist.
 */
package com.norrivia.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrivia.base.base.BasePresenter;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.base.view.PullToRefreshRecyclerView;
import com.norrivia.base.view.internal.PullToRefreshBase;
import com.norrivia.base.view.recycler.BaseAdapter;

/**
 * 下拉刷新 RecyclerViewFragment
 */
public abstract class BaseRecyclerViewFragment<K extends BasePresenter> extends BaseFragment<K>
        implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

    /**
     * PullToRefreshRecyclerView
     */
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;

    /**
     * RecyclerView
     */
    private RecyclerView recyclerView;

    private EmptyLayout mEmptyLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_recyclerview, container, false);
        pullToRefreshRecyclerView = view.findViewById(R.id.recyclerView);
        // The subclass configures the pull view, for example bottom refresh, before the refresh
        // listener is attached.
        initPullToRefreshRecyclerView(pullToRefreshRecyclerView);

        pullToRefreshRecyclerView.setOnRefreshListener(this);

        // The pull view wraps the actual list; the cast assumes its refreshable view is a
        // RecyclerView.
        recyclerView = (RecyclerView) pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(getAdapter());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getRecyclerView and the adapter are ready when subclasses
        // load data here.
        initData();
    }

    /**
     * 给子类初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化PullToRefreshRecyclerView，可以初始化底部刷新等配置
     *
     * @param pullToRefreshRecyclerView 布局中的PullToRefreshRecyclerView
     */
    public abstract void initPullToRefreshRecyclerView(PullToRefreshRecyclerView pullToRefreshRecyclerView);

    /**
     * 获取 RecyclerView
     *
     * @return RecyclerView
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 设置适配器
     *
     * @return RecyclerView适配器
     */
    protected abstract BaseAdapter getAdapter();

    public void showLoadSuccess() {
        mEmptyLayout.setType(4);
        pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
    }

    public void setLayout(int type) {
        mEmptyLayout.setType(type);
    }

    /**
     * 设置LayoutManager
     *
     * @return LayoutManager
     */
    private RecyclerView.LayoutManager getLayoutManager() {
        // Returns a new manager on every call; it is called once per view creation, because a
        // RecyclerView cannot share one manager with another list.
        return new LinearLayoutManager(getContext());
    }
}
