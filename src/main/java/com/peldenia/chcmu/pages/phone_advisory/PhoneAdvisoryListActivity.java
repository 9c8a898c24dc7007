/*
 * Lists the user's phone advisory messages with pull-to-refresh and opens the matching detail
 * screen for a chosen item. onCreate builds the presenter, registers an IM observer, sets up the
 * bar and views, and then starts the first load. The presenter reports back through the
 * AdvisoryView methods here. The list reloads on a pull-down, on any IM callback or on a tap on
 * the empty layout. When a detail screen started with requestCode returns, the list is redrawn.
 */
package com.peldenia.chcmu.pages.phone_advisory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.view.EmptyLayout;
import com.torbevio.im.IMMessageManager;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;
import com.peldenia.chcmu.pages.phone_advisory.adapter.PhoneAdvisoryAdapter;
import com.peldenia.chcmu.pages.phone_advisory.presenter.AdvisoryPresenter;
import com.peldenia.chcmu.pages.phone_advisory.presenter.AdvisoryPresenterImpl;
import com.peldenia.chcmu.pages.phone_advisory.view.AdvisoryView;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshRecyclerView;
import com.peldenia.view.DividerItemDecoration2;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneAdvisoryListActivity extends BaseActivity implements AdvisoryView {
    /**
     * Shared, non-final request code for both detail screens. onActivityResult compares against
     * it, so every launch must pass this value.
     */
    public static int requestCode = 0x8882;
    private PullToRefreshRecyclerView pullRefreshList;
    private WebView helpWebView;
    AdvisoryPresenter presenter;
    private EmptyLayout mEmptyLayout;
    PhoneAdvisoryAdapter adapter;
    private ArrayList<PatientMessageItemEntity> dataList = new ArrayList<>();
    /**
     * The listener reads activity.presenter only when a pull happens, so it can be created before
     * onCreate builds the presenter.
     */
    private PullToRefreshBase.OnRefreshListener<RecyclerView> refreshListener = new PhoneAdvisoryRefreshListener(this);
    /**
     * The same instance is passed to registerNotify in initParams and to unRegisterNotify in
     * onDestroy.
     */
    private IMMessageManager.NotifyObserver messageListener = new PhoneAdvisoryMessageListener(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneAdvisoryListActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_advisory_list);
        // initParams must run first because it creates the presenter that the loadData call below
        // and every listener rely on.
        initParams();
        initBar();
        initView();
        addSubscription(presenter.loadData());
    }

    @Override
    protected void onDestroy() {
        IMMessageManager.getInstance().unRegisterNotify(messageListener);
        super.onDestroy();
    }

    @Override
    public void initParams() {
        presenter = new AdvisoryPresenterImpl(this);
        // From here until onDestroy, every IM callback reloads the list.
        IMMessageManager.getInstance().registerNotify(messageListener);
    }

    @Override
    public void initBar() {
        Bar bar = new Bar(this);
        bar.setTitle("电话咨询");
        bar.setNavigationOnClickListener(new PhoneAdvisoryBackListener(this));
    }

    @Override
    public void initView() {
        pullRefreshList = (PullToRefreshRecyclerView) findViewById(R.id.pull_refresh_phone_advisory_list);
        helpWebView = (WebView) findViewById(R.id.wv_phone_advisory_help);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        RecyclerView refreshableView = pullRefreshList.getRefreshableView();
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.bg_div_course_list);
        refreshableView.addItemDecoration(new DividerItemDecoration2(divider));
        pullRefreshList.setOnRefreshListener(refreshListener);
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setPullRefreshEnabled(true);
        refreshableView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PhoneAdvisoryAdapter(this, dataList);
        refreshableView.setAdapter(adapter);
        mEmptyLayout.setOnLayoutClickListener(new PhoneAdvisoryRetryListener(this));
        // A plain WebViewClient keeps pages the help view navigates to inside the WebView instead
        // of handing them to another app.
        helpWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void showLoadingView() {
        // The three state methods only pass codes to mEmptyLayout: 2 here, 4 in hideLoadingView
        // and 1 in showErrorView.
        mEmptyLayout.setType(2);
    }


    @Override
    public void hideLoadingView() {
        mEmptyLayout.setType(4);
    }

    @Override
    public void showErrorView() {
        mEmptyLayout.setType(1);
    }

    @Override
    public void onRefreshStart() {
        // The help page is made visible and reloaded from ApiUrls at each refresh start, and
        // onRefreshEnd hides it again.
        helpWebView.setVisibility(View.VISIBLE);
        helpWebView.loadUrl(ApiUrls.getDialogueListPageUrl());
    }

    @Override
    public void onRefreshEnd() {
        helpWebView.setVisibility(View.GONE);
    }

    @Override
    public void showMessageList() {
        // Redraws whatever the adapter already holds; setData is the call that swaps in new rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setData(ArrayList<PatientMessageItemEntity> data) {
        adapter.setNewData(data);
    }

    @Override
    public void showEmptyView() {
        // Ends both pull indicators and leaves the empty layout unchanged.
        pullRefreshList.onPullUpRefreshComplete();
        pullRefreshList.onPullDownRefreshComplete();
    }

    @Override
    public void addMessage(PatientMessageItemEntity item) {
        // Marks the item in preferences before opening it. The key joins servicedetailid and
        // patientid with no separator, e.g. "12" and "7" give "hide_msg_127".
        PrefUtils.putBoolean(this, "hide_msg_" + item.getServicedetailid() + item.getPatientid(), true);
        // "rlphone" and "oncall" both open RlPhoneDetailActivity, and "reservationCall" opens
        // ReservationCallDetailActivity; any other code only sets the flag.
        switch (item.getCatalogcode()) {
            case "rlphone":
            case "oncall":
                RlPhoneDetailActivity.startForResult(this, item.getServiceorderid(), requestCode);
                break;
            case "reservationCall":
                ReservationCallDetailActivity.startForResult(this, item.getServiceorderid(), requestCode);
                break;
        }
    }

    @Override
    public List<PatientMessageItemEntity> getData() {
        return dataList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the static field, so the field is named through the class.
        // resultCode is not checked, so any return from a detail screen redraws the list.
        if(requestCode == PhoneAdvisoryListActivity.requestCode) {
            adapter.notifyDataSetChanged();
        }
    }
}
