/*
 * Lists follow-ups that match a FollowUpFilterEntity passed in through createIntent, page by page,
 * with pull-down refresh and pull-up loading. initParam restores the entity and creates items, and
 * the adapter built in initView shares that list. initView then starts the first load. loadData
 * subscribes FollowUpResultSubscriber to the filtered API call, or shows the error view when no
 * entity arrived. On leaving, the result code tells the filter screen what to do: 505 on back or
 * the left view, 504 on 重新筛选.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.FollowUpApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.visit.FollowUpFilterEntity;
import com.peldenia.chcmu.entities.visit.FollowUpListEntity;
import com.peldenia.chcmu.widgets.DividerItemDecoration2;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshRecyclerView;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选结果界面
 */
public class FollowUpResultActivity extends TitleBarActivity {
    public static final int                 REQUEST_CODE_REFRESH = 200;//刷新请求码
    private static final String             FILTER_EXTRA = "FOLLOW_UP_FILTER";//筛选条件参数名
    private static final int REQUEST_RESULT = 505;//结果码
    private static final int RESULT_RESET = 504;//结果码
    private FollowUpFilterEntity filterEntity;//筛选条件
    //随访列表
    List<FollowUpListEntity> items;
    FollowUpListAdapter adapter;
    //上下拉刷新
    PullToRefreshRecyclerView refreshView;
    LinearLayout emptyHint;

    private RefreshListener refreshListener;
    private RecyclerView mRecyclerView;
    //页码
    int page = 1;
    boolean showLoading = true;

    /**创建跳转到筛选结果界面的Intent
    @param caller 跳转来源
    @param entity 筛选条件参数
     @return 跳转的Intent
     * */
    public static Intent createIntent(Context caller, FollowUpFilterEntity entity){
        Intent intent = new Intent(caller,FollowUpResultActivity.class);
        // Stored as a Parcelable under FILTER_EXTRA and read back with getParcelableExtra in
        // initParam.
        intent.putExtra(FILTER_EXTRA,entity);
        return intent;
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_follow_up_result, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Null when the intent carries no filter. loadData then shows the error view instead of
        // sending a request.
        filterEntity = getIntent().getParcelableExtra(FILTER_EXTRA);
        items = new ArrayList<>();
    }

    @Override
    public void clickMyTextViewRight() {
        // Code 504 makes FollowUpFilterActivity stay open with its current choices.
        setResult(RESULT_RESET);
        finish();
    }

    @Override
    public void clickMyLeftView() {
        setResult(REQUEST_RESULT);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back first sets result 505 and finishes through clickMyLeftView, then the key still goes
        // to the base class.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            clickMyLeftView();
        }
        return super.onKeyDown(keyCode,event);
    }
    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();
        hideErrorView();
        loadData();
    }

    @Override
    protected void initView() {
        super.initView();
        setMyTextViewRight("重新筛选");
        setMyActionBarTitle("筛选结果");
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.list_follow_up_result);
        emptyHint = (LinearLayout) findViewById(R.id.ll_not_found_hint);
        refreshListener = new RefreshListener();
        DividerItemDecoration2 itemDecoration = new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL, R.drawable.divider);
        adapter = new FollowUpListAdapter(this,items,REQUEST_CODE_REFRESH);
        refreshView.setOnRefreshListener(refreshListener);
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(true);
        mRecyclerView = refreshView.getRefreshableView();
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.buildDrawingCache(false);
        mRecyclerView.setAdapter(adapter);
        loadData();
    }



    private void loadData() {
        if(showLoading){
            showLoadingView();
        }
        if(filterEntity != null) {
            addSubscription(FollowUpApi.getFilteredFollowUpList(filterEntity,page).subscribe(new FollowUpResultSubscriber(this)));
        }else{
            showErrorView();
        }
    }

    //测试数据
    public List<FollowUpListEntity> createSampleData(){
        // Same 30 fake rows as in FollowUpListFragment. isexception alternates by i % 2, so i = 4
        // gives "0".
        List<FollowUpListEntity> list = new ArrayList<>();
        for(int i=0;i<30;i++){
            FollowUpListEntity entity = new FollowUpListEntity();
            entity.setRid("ddsdcsdcsdcsdcds"+i);
            entity.setPatientid("122"+i);
            entity.setPatientname("收拾收拾"+i);
            entity.setAgentid("123"+i);
            entity.setStepdate("2016-12-12");
            entity.setStepname("术后1月");
            entity.setHeadphoto("");
            entity.setFollowupname("肺癌的术后随访1");
            entity.setIsexception(String.valueOf(i%2));
            entity.setUrl("");
            list.add(entity);
        }
        return list;
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<RecyclerView> refreshView) {
            LogDebug.i("下拉刷新 refresh");
            // Pull-down restarts at page 1 with the same filter entity.
            page=1;
            loadData();
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<RecyclerView> refreshView) {
            LogDebug.i("上拉加载更多 load more");
            // Pull-up reloads with the current page number and the same filter entity.
            loadData();
        }

    }
}
