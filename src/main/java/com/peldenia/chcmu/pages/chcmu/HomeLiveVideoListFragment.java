/*
 * Shows a paged list of videos in a pull-to-refresh RecyclerView, with the loading, fetching and
 * paging handled by a LiveListPresenterImpl. The presenter is built in onCreate from the fragment
 * arguments. It then calls back through the LiveVideoListView methods to fill the adapter, show or
 * hide the loading dialog and empty layout, end the pull animations and open video, deep-link or
 * payment screens. The first fetch is lazy: it runs once per created view, and only when the view
 * exists and the fragment is visible. A TYPE_TWO fragment instead fetches straight from
 * onCreateView. Pull-down and pull-up gestures go to separate presenter calls, each passed the
 * appid argument.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.base.view.PullToRefreshRecyclerView;
import com.norrivia.base.view.internal.PullToRefreshBase;
import com.norrivia.live.ui.chcmu.VideoActivity;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;
import com.peldenia.chcmu.entities.pay.Data;
import com.peldenia.chcmu.pages.chcmu.home.LiveVideoAdapter;
import com.peldenia.chcmu.pages.chcmu.livelist.LiveListPresenter;
import com.peldenia.chcmu.pages.chcmu.livelist.LiveListPresenterImpl;
import com.peldenia.chcmu.pages.chcmu.live.LiveVideoListView;
import com.peldenia.chcmu.pages.pay.OrderPaymentActivity;
import com.peldenia.chcmu.utils.GridSpacingItemDecoration;
import com.peldenia.chcmu.widgets.EmptyLayout;

import dt.peldenia.com.basemodule.base.BaseFragment;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

/**
 * @Description: 直播视频列表
 */
public class HomeLiveVideoListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, LiveVideoListView {

    /**
     * The two accepted list types; initParams turns any other argument value into TYPE_ONE, and
     * the type is passed to both the presenter and the adapter.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    /**
     * 下拉刷新recycleview
     */
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;

    /**
     * recyclerview
     */
    RecyclerView recyclerView;


    /**
     * Null until onCreateView runs, which is why the empty-view callbacks check it before use.
     */
    private EmptyLayout emptyLayout;

    /**
     * 一键返回顶部
     */
    ImageView scrollTopView;


    private LiveVideoAdapter adapter;

    /**
     * Set true after the first view is created and never cleared here; it keeps setCategory,
     * refreshData and lazyLoad from fetching before the views exist.
     */
    private boolean initialized;
    /**
     * Reset to true in every onCreateView, so a recreated view gets one fresh lazy load.
     */
    private boolean isFirstLoad = true;
    private boolean isVisible;
    private int type;
    private String appid;
    private Dialog loadingDialog;

    /**
     * Assigned in onCreate, so setCategory and refreshData must not be called before onCreate has
     * run.
     */
    LiveListPresenter presenter;

    /**
     * item点击处理
     */
    private LiveVideoAdapter.OnItemClickListener itemListener = new LiveVideoDetailClickListener(this);


    /**
     * Packs the three values into the arguments Bundle, which initParams reads back in onCreate;
     * this keeps them across fragment recreation.
     */
    public static HomeLiveVideoListFragment newInstance(String categoryId, int type, String appid) {

        HomeLiveVideoListFragment fragment = new HomeLiveVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putInt("type", type);
        bundle.putString("appid", appid);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Same as newInstance with the type fixed to TYPE_ONE.
     */
    public static HomeLiveVideoListFragment newInstanceWithDefaultType(String categoryId, String appid) {

        return newInstance(categoryId, TYPE_ONE, appid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads type and uses presenter.
        initParams();
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Re-armed here so that a view rebuilt after being destroyed loads its data again.
        isFirstLoad = true;
        View view = inflater.inflate(R.layout.fragment_home_live_video_list, container, false);
        initView(view);
        // Set before lazyLoad so that its initialized check can pass on this same call.
        initialized = true;
        Log.d("type","type: "+type);
        // TYPE_ONE is treated as visible as soon as its view exists. Other types fetch straight
        // away and leave isFirstLoad true, so a later visibility callback can still pass
        // lazyLoad's check.
        if (type == TYPE_ONE) {
            isVisible = true;
            lazyLoad();
        } else {
            presenter.refreshLiveList(appid);
        }
        return view;
    }

    private void initParams() {

        // categoryId stays null when there are no arguments; the presenter receives it as is.
        String categoryId = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("categoryId");
            type = bundle.getInt("type");
            appid = bundle.getString("appid");
        }
        // Bundle.getInt returns 0 for a missing key, so type 0 (or, say, 5) becomes TYPE_ONE here.
        if (type != TYPE_ONE && type != TYPE_TWO) {
            type = TYPE_ONE;
        }

        // The presenter keeps a reference to this fragment as its view, and its callbacks may
        // arrive before onCreateView.
        presenter = new LiveListPresenterImpl(this,type,appid);
        presenter.setCategoryId(categoryId);
    }

    private void initView(View view) {
        emptyLayout = (EmptyLayout) view.findViewById(R.id.list_video_empty_layout);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.pull_list_view);
        pullToRefreshRecyclerView.setPullRefreshEnabled(true);
        pullToRefreshRecyclerView.setPullLoadEnabled(true);
        adapter = new LiveVideoAdapter(getContext(), itemListener,type);
        recyclerView = (RecyclerView) pullToRefreshRecyclerView.getRefreshableView();
        // A one-span GridLayoutManager lays rows out as a single column. Because it extends
        // LinearLayoutManager, the cast in getScrollOffset succeeds.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0,false));
        pullToRefreshRecyclerView.setOnRefreshListener(this);

        scrollTopView = (ImageView) view.findViewById(R.id.iv_scroll_top);
        // Both listeners are given this fragment, whose recyclerView and getScrollOffset are
        // public to package code.
        scrollTopView.setOnClickListener(new ScrollToTopClickListener(this));
        recyclerView.addOnScrollListener(new LiveVideoScrollListener(this));

    }

    /**
     * 用来返回recyclerview的所有scroll值
     * @param mRecyclerView
     * @return
     */
    public int getScrollOffset(RecyclerView mRecyclerView) {
        // Estimates the total scroll by assuming every row is as tall as the first visible one.
        // Example: first visible position 3, row height 200, top -50 gives 3*200 - (-50) = 650.
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibleItem = manager.findFirstVisibleItemPosition();

        // 获得视图项
        View view = manager.findViewByPosition(firstVisibleItem);
        // No view is found when the list is empty (position -1) or the row is not laid out, so 0
        // is returned.
        if (view == null){
            return 0;
        }
        return firstVisibleItem*view.getHeight() - view.getTop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // Can be called before onCreate or onCreateView; lazyLoad's initialized check then stops
        // the fetch, and only isVisible is recorded.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // Covers fragments switched with show/hide transactions, which do not receive
        // setUserVisibleHint.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    private void lazyLoad() {

        // All three conditions are needed. isFirstLoad is cleared before the request, so repeated
        // visibility changes do not fetch again until a new view is created.
        if (initialized && isFirstLoad && isVisible) {
            Log.d("type","lazyLoad:1111 ");
             isFirstLoad = false;
             presenter.refreshLiveList(appid);
        }
    }




    /**
     * 选择分类
     * @param categoryId
     */
    public void setCategory(String categoryId) {

        // The category is stored in the presenter even before the view exists; the refetch waits
        // until the view is initialized.
        presenter.selectCategory(categoryId);
        if (initialized) {
            presenter.refreshLiveList(appid);
        }
    }

    /**
     * 刷新
     */
    public void refreshData() {

        // Clears the category filter, then refetches once the view exists.
        presenter.resetCategory();
        if (initialized) {
            presenter.refreshLiveList(appid);
        }
    }

    @Override
    public void showToast(String message) {

        ToastUtils.makeTextOnceShow(getContext(), message);
    }

    @Override
    public void showLoadingView() {

        // The first call only creates the dialog through DialogUtils. Later calls show the kept
        // instance again, because hideLoadingView hides the dialog rather than dropping it.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.progressIndeterminateDialog(getContext());
        } else {
            VdsAgent.showDialog(loadingDialog);
        }
    }

    @Override
    public void hideLoadingView() {

        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    @Override
    public void showEmptyView() {

        // Type 2 is set here and type 4 in hideEmptyView; LJOneExcellentFragment uses the same two
        // values.
        if (emptyLayout != null) {
            emptyLayout.setType(2);
        }
    }

    @Override
    public void hideEmptyView() {

        if (emptyLayout != null) {
            emptyLayout.setType(4);
        }
    }

    @Override
    public void setPullLoadEnable(boolean enable) {

        pullToRefreshRecyclerView.setPullLoadEnabled(enable);
    }

    @Override
    public void showRetryView() {

        // Ends both pull animations, so whichever gesture started the request stops spinning.
        pullToRefreshRecyclerView.onPullUpRefreshComplete();
        pullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void showVideoList(List<LiveVideoDetail> videoList, int pageIndex) {

        // Page 0 replaces the adapter contents; any later page is appended to them.
        if (pageIndex == 0) {
            adapter.setData(videoList);
        } else {
            adapter.addData(videoList);
        }
    }

    @Override
    public void gotoVideoActivity(String rowId) {

        VideoActivity.startActivityWithVideoId(getContext(), rowId);
    }

    @Override
    public void showErrorMessage(String rowId) {

        Uri uri = new Uri.Builder()
                .scheme("norrivia")
                .authority("live")
                .appendQueryParameter("liveid", rowId)
                .build();

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(getContext().getPackageName());
        startActivity(intent);
    }

    @Override
    public void showPayData(Data data) {
        OrderPaymentActivity.start(getActivity(), data);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

        // Pull-down calls refreshVideoList, which is a different presenter method from the
        // refreshLiveList used for the first load and category changes.
        presenter.refreshVideoList(appid);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

        presenter.loadMoreVideoList(appid);
    }
}
