/*
 * Shows a paged follow-up list for a type argument, with pull-down refresh, pull-up loading and a
 * help web page. initParam reads the type and creates items, and the adapter built in initView
 * shares that list. initView also loads the help URL and starts the first load. loadData shows the
 * loading view when showLoading is set, then subscribes FollowUpListSubscriber to the API call for
 * the current type and page. Pull-down refresh, retry and a RESULT_OK return for
 * REQUEST_CODE_REFRESH all set page back to 1 before loading again.
 */
package com.peldenia.chcmu.pages.visit;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.FollowUpApi;
import com.peldenia.chcmu.base.BaseDtFragment;
import com.peldenia.chcmu.entities.visit.FollowUpListEntity;
import com.peldenia.chcmu.widgets.DividerItemDecoration2;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshRecyclerView;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访列表界面，不带筛选功能
 */
public class FollowUpListFragment extends BaseDtFragment {
    //数据类型参数名
    public static final String              ARG_TYPE = "arg_type";
    //刷新请求码
    public static final int                 REQUEST_CODE_REFRESH = 200;
    /**
     * Help page loaded into hintWebView as soon as initView runs, whatever the list data.
     */
    public static final String              FOLLOW_UP_URL = "http://m.app.example/static/view/followup/follow_up.html";
    //帮助按钮
    private Button helpButton;
    //帮助提示
    LinearLayout hintLayout;
    private WebView hintWebView;
    //下拉刷新列表
    PullToRefreshRecyclerView refreshView;
    LinearLayout listLayout;
    List<FollowUpListEntity> items;
    FollowUpListAdapter adapter;

    private RefreshListener refreshListener;
    private RecyclerView mRecyclerView;
    //数据类型
    private String type = "1";
    /**
     * Page that loadData requests. Refresh, retry and a refresh result set it back to 1.
     */
    int page = 1;
    /**
     * Decides whether loadData shows the loading view. Retry and a refresh result set it back to
     * true.
     */
    boolean showLoading = true;


    @Override
    protected void initParam() {
        super.initParam();
        type = getArguments().getString(ARG_TYPE);
        items = new ArrayList<>();
    }


    @Override
    protected View setMyActionBarView() {
        return null;
    }

    @Override
    protected View setMyContentView() {
        // The views are looked up on the inflated root here, so they exist by the time initView
        // wires them.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.visit_follow_up_list_layout,null);
        hintLayout = (LinearLayout) contentView.findViewById(R.id.ll_follow_up_hint);
        hintWebView = (WebView) contentView.findViewById(R.id.wv_followup_web_hint);
        helpButton = (Button) contentView.findViewById(R.id.btn_followup_help);
        listLayout = (LinearLayout) contentView.findViewById(R.id.ll_follow_up_list);
        refreshView = (PullToRefreshRecyclerView) contentView.findViewById(R.id.list_follow_up);
        return contentView;
    }

    @Override
    protected void initView() {
        super.initView();
        helpButton.setOnClickListener(new FollowUpHelpClickListener(this));
        hintWebView.loadUrl(FOLLOW_UP_URL);
        hintWebView.setWebViewClient(new FollowUpWebViewClient(this));
        refreshListener = new RefreshListener();
        DividerItemDecoration2 itemDecoration = new DividerItemDecoration2(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider);
        // The adapter gets the same request code that onActivityResult checks.
        adapter = new FollowUpListAdapter(getActivity(),items,REQUEST_CODE_REFRESH);
        refreshView.setOnRefreshListener(refreshListener);
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(true);
        mRecyclerView = refreshView.getRefreshableView();
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.buildDrawingCache(false);
        mRecyclerView.setAdapter(adapter);

        loadData();
    }



    private void loadData() {
        if(showLoading) {
            showLoadingView();
        }
        addSubscription(FollowUpApi.getFollowUpList(type,page).subscribe(new FollowUpListSubscriber(this)));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回后重新加载列表
        if(requestCode == REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK){
            // Page 1, the loading view and an emptied, notified list make the reload start from
            // scratch, with the old rows gone at once.
            page = 1;
            showLoading = true;
            items.clear();
            adapter.notifyDataSetChanged();
            loadData();
        }
    }

    @Override
    protected void clickButtonRetry() {
        hideErrorView();
        page=1;
        showLoading=true;
        loadData();
    }

    //测试数据
    public List<FollowUpListEntity> createSampleData(){
        // Builds 30 fake rows with i as a suffix on the ids, e.g. patientid "1223" for i = 3.
        // isexception alternates by i % 2, so i = 3 gives "1".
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
            // Pull-down restarts at page 1. showLoading keeps its value, so the loading view
            // appears only if it is still true.
            page=1;
            loadData();
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<RecyclerView> refreshView) {
            LogDebug.i("上拉加载更多 load more");
            // Pull-up reloads with the current page number.
            loadData();
        }

    }
}
