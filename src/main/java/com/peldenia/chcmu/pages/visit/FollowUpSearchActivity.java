/*
 * Drives a follow-up search screen where typing fills a patient-name hint list and a submitted
 * query fills a paged, pull-to-refresh result list. Each non-blank edit runs an Rx chain that
 * looks up patients and feeds the hint list, which is backed by patientList. Tapping a hint or
 * pressing the keyboard search key starts a fresh search through search(true). Pull gestures call
 * search(false). The page field is shared by every search call: fresh searches and pull-down
 * refresh reset it to 1, while pull-up reuses its current value.
 */
package com.peldenia.chcmu.pages.visit;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.FollowUpApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.patient.PatientEntity;
import com.peldenia.chcmu.entities.visit.FollowUpListEntity;
import com.peldenia.chcmu.utils.KeyboardUtils;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshRecyclerView;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 随访搜索页面
 */
public class FollowUpSearchActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {

    private ListView searchHintList;
    private LinearLayout notFoundHint;
    private RecyclerView mRecyclerView;
    private LinearLayout searchHintLayout;
    private TextView finishButton;
    private ImageView clearButton;

    PullToRefreshRecyclerView refreshList;

    EditText searchEdit;
    private View otherView;

    HintAdapter hintAdapter;
    FollowUpListAdapter resultAdapter;

    /**
     * HintAdapter reads size and names from patientList on every call, and onItemClick indexes it
     * by tapped position, so its contents must match what the hint list last drew.
     */
    List<FollowUpListEntity> resultEntities;
    List<PatientEntity> patientList;
    // 每页大小
    public static final int PAGE_SIZE = 200;
    // 当前页号
    int page = 1;

    @Override
    protected View setMyContentView() {
        return this.getLayoutInflater().inflate(R.layout.activity_follow_up_search,null);
    }

    @Override
    protected View setMyActionBarView() {
        // initView dereferences searchEdit, clearButton and finishButton, so this action bar view
        // must be inflated before initView runs.
        View view = getLayoutInflater().inflate(R.layout.follow_up_search_actionbar,null);
        searchEdit = (EditText)view.findViewById(R.id.et_follow_up_search_content);
        clearButton = (ImageView)view.findViewById(R.id.im_follow_up_delete_content);
        finishButton = (TextView)view.findViewById(R.id.tv_follow_up_search_finish);
        return view;
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Created here rather than in initView, which hands resultEntities to the result adapter's
        // constructor.
        resultEntities=new ArrayList<>();
        patientList=new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();
        refreshList = (PullToRefreshRecyclerView)findViewById(R.id.list_follow_up_result);
        notFoundHint = (LinearLayout)findViewById(R.id.ll_not_found_hint);
        searchHintLayout = (LinearLayout)findViewById(R.id.ll_search_hint);
        searchHintList = (ListView)findViewById(R.id.lv_search_hint);
        otherView = findViewById(R.id.view_others);

        //Adapter
        hintAdapter = new HintAdapter();
        resultAdapter = new FollowUpListAdapter(this,resultEntities,PAGE_SIZE);
        searchHintList.setAdapter(hintAdapter);

        searchHintList.setOnItemClickListener(this);
        searchEdit.setOnEditorActionListener(new EditorActionListener());
        searchEdit.addTextChangedListener(new SearchTextWatcher());
        clearButton.setOnClickListener(new FollowUpSearchClearListener(this));
        otherView.setOnClickListener(new FollowUpSearchResetListener(this));

        finishButton.setOnClickListener(new FollowUpSearchBackListener(this));

        refreshList.setOnRefreshListener(new RefreshListener());
        // Both directions are enabled: pull-down restarts from page 1 and pull-up loads further
        // pages.
        refreshList.setPullLoadEnabled(true);
        refreshList.setPullRefreshEnabled(true);
        mRecyclerView = refreshList.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.buildDrawingCache(false);
        mRecyclerView.setAdapter(resultAdapter);
    }
    /**
     * GONE rather than INVISIBLE, so a hidden view also gives up its layout space; the hint and
     * not-found setters follow the same rule.
     */
    final void setListVisible(boolean listVisible){
        if (listVisible){
            refreshList.setVisibility(View.VISIBLE);
        }else {
            refreshList.setVisibility(View.GONE);
        }
    }
    final void  setSearchHintVisible(boolean hintVisible){
        if (hintVisible){
            searchHintLayout.setVisibility(View.VISIBLE);
        }else {
            searchHintLayout.setVisibility(View.GONE);
        }
    }
    final void setNotFoundVisible(boolean searchVisible){
        if (searchVisible){
            notFoundHint.setVisibility(View.VISIBLE);
        }else {
            notFoundHint.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position comes from the hint list backed by patientList, so it picks the same
        // patient whose name the row showed; the text is then searched as a fresh page-1 query
        // with the loading view.
        searchEdit.setText(patientList.get(position).getName());
        KeyboardUtils.hideKeyboard(searchEdit);
        search(true);
    }

    private class EditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only IME_ACTION_SEARCH is consumed; any other action returns false so the default
            // editor handling still runs. TextUtils.isEmpty only rejects "", so whitespace-only
            // text still reaches search.
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(v.getText().toString())) {
                    ToastUtils.makeTextOnceShow(FollowUpSearchActivity.this, "请输入搜索内容");
                } else {
                    search(true);
                }
                handled = true;
            }
            return handled;
        }
    }


    private class RefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            LogDebug.i("下拉刷新 refresh");
            // With empty text there is nothing to query, so both completion calls release the pull
            // indicators immediately instead of leaving them spinning.
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                page = 1;
                // Unlike search(true), this path resets the page itself and shows no loading view.
                search(false);
            } else {
                refreshList.onPullUpRefreshComplete();
                refreshList.onPullDownRefreshComplete();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            LogDebug.i("上拉加载更多 load more");
            // No page reset here, so the request uses the page value left by earlier searches.
            search(false);
        }
    }

    class HintAdapter extends BaseAdapter {
        private HintAdapter() {}

        @Override
        public int getCount() {
            return patientList.size();
        }

        @Override
        public Object getItem(int position) {
            return patientList.get(position).getName();
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell rows apart; onItemClick relies on
            // position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when there is no recycled view; the name is rebound on every
            // call, so a reused row never shows a stale patient.
            if (convertView == null) {
                convertView = View.inflate(FollowUpSearchActivity.this, R.layout.item_follow_up_hint_list, null);
            }
            TextView hint = (TextView) convertView.findViewById(R.id.tv_name_hint);
            hint.setText(patientList.get(position).getName());
            return convertView;
        }
    }


    class SearchTextWatcher implements TextWatcher {
        final FollowUpSearchActivity activity = FollowUpSearchActivity.this;
        private SearchTextWatcher() {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // The check trims, but the emitted value does not: for " Li " the trimmed "Li" is
            // non-blank, so " Li " is sent as is, while "   " just hides the hint layout and sends
            // no query.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                // Each qualifying edit emits the whole current text once; the query function and
                // result action both receive this watcher, which exposes the outer activity
                // through its field.
                Observable.just(s.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(new PatientSearchQueryFunc(this))
                        .subscribe(new PatientSearchResultAction(this));
            } else {
                setSearchHintVisible(false);
            }
        }
    }

    /**
     * Keyboard search and hint taps pass true, which shows the loading view and restarts at page
     * 1; pull gestures pass false and keep the loading view hidden. The query text is read,
     * untrimmed, at call time, and the subscription is registered through addSubscription.
     */
    private void search(boolean isRefresh) {
        if (isRefresh) {
            showLoadingView();
            page = 1;
        }
        addSubscription(FollowUpApi.searchFollowUpList(searchEdit.getText().toString(), page)
                        .subscribe(new FollowUpSearchSubscriber(this,isRefresh))
        );
    }
}
