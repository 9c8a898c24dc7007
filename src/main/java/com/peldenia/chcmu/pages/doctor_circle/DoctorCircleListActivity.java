/*
 * Shows the paged list of hot circles in a pull-to-refresh RecyclerView. onCreate builds the
 * toolbar and views, then loadData requests the page held in pageIndex. HotCircleObserver appends
 * each result to the adapter and sets the empty layout, while PullRefreshListener resets or
 * advances pageIndex before calling loadData again. The package-private fields are shared with
 * those helper classes, so they must be assigned in initView before any load starts.
 */
package com.peldenia.chcmu.pages.doctor_circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.view.EmptyLayout;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.AssociationApi;
import com.peldenia.chcmu.entities.doctorcircle.HotCircleEntity;
import com.peldenia.chcmu.pages.doctor_circle.adapter.HotCircleListAdapter;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;

/**
 * 医生圈热门列表
 */
public class DoctorCircleListActivity extends BaseActivity {

    /**
     * Zero-based page requested by loadData; pull-down resets it to 0 and pull-up adds 1.
     */
    int pageIndex = 0;
    HotCircleListAdapter adapter;

    PullToRefreshRecyclerView refreshView;
    EmptyLayout mEmptyLayout;
    private RecyclerView mRecyclerView;
    private PullToRefreshBase.OnRefreshListener<RecyclerView> refreshListener = new PullRefreshListener(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, DoctorCircleListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_circle_list);
        initBar();
        initView();
    }

    private void initBar() {
        Bar bar = new Bar(this);
        bar.setTitle("医生圈");
        bar.setNavigationOnClickListener(new BackClickListener(this));
    }

    private void initView() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_recycler_view);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(true);
        mRecyclerView = refreshView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(com.umeng.socialize.utils.ContextUtil.getContext()));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.buildDrawingCache(false);
        // Starts empty; HotCircleObserver appends each page to this list rather than replacing it.
        adapter = new HotCircleListAdapter(new ArrayList<HotCircleEntity>());
        mRecyclerView.setAdapter(adapter);
        refreshView.setOnRefreshListener(refreshListener);
        mEmptyLayout.setOnLayoutClickListener(new RetryClickListener(this));
        // The first load runs only after the adapter and listeners are set, because the observer
        // writes to them.
        loadData();
    }

    final void loadData() {
        addSubscription(AssociationApi.getHotCircles(pageIndex)
                .subscribe(new HotCircleObserver(this)));
    }
}
