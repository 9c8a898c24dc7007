/*
 * Lists live and course videos through HomeAdapter2 in a pull-to-refresh RecyclerView. A
 * LiveVideoListPresenterImpl loads pages by category id, and its results come back through
 * showLiveVideos and showAllVideos. Page state is held in pageIndex and pageSize, which the pull
 * gestures reset or advance. Visibility hints, onStart and onStop start and stop the adapter's
 * notice flipping and banner animation. onDestroy tears down the presenter and the adapter's
 * holders. Clicks from the course list and the banner both pass through handleVideoClick, which
 * opens a video set, the video player or a live deep link.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrivia.base.ui.BaseFragment;
import com.norrivia.base.utils.MvpUtil;
import com.norrivia.base.view.PullToRefreshRecyclerView;
import com.norrivia.base.view.internal.PullToRefreshBase;
import com.norrivia.live.ui.chcmu.VideoActivity;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;
import com.peldenia.chcmu.pages.chcmu.home.BannerViewHolder;
import com.peldenia.chcmu.pages.chcmu.home.ExcellentCourseListHolder;
import com.peldenia.chcmu.pages.chcmu.home.ExcellentTitleHolder;
import com.peldenia.chcmu.pages.chcmu.home.HomeAdapter2;
import com.peldenia.chcmu.pages.chcmu.livelist.LiveVideoListContract;
import com.peldenia.chcmu.pages.chcmu.livelist.LiveVideoListPresenterImpl;
import com.peldenia.chcmu.widgets.EmptyLayout;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.util.List;

/**
 *
 * 直播和精品课程列表
 */
public class LJOneExcellentFragment extends BaseFragment<LiveVideoListContract.LiveVideoListPresenter> implements PullToRefreshBase.OnRefreshListener<RecyclerView>,
        ExcellentCourseListHolder.CourseClickListener, ExcellentTitleHolder.TitleClickListener,
        BannerViewHolder.OnVideoClickListener ,LiveVideoListContract.LiveVideoListView{

    /**
     * Pages hold 10 items. Pull-down resets pageIndex to 0, and each pull-up raises it before the
     * request, so two pull-ups ask for page 2 with size 10.
     */
    private int pageSize = 10;
    private int pageIndex = 0;

    private String categoryId;
    private String titleName;
    private EmptyLayout emptyLayout;
    private RecyclerView recyclerView;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;

    private HomeAdapter2 adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        // getArguments() must not be null. The keys match those set by
        // LJOneExcellentCourseActivity.initView.
        categoryId = getArguments().getString("categratedId_fragment");
        titleName = getArguments().getString("title_name");
        View view = inflater.inflate(R.layout.fragment_one_excellent, container, false);
        initView(view);
        // The last flag is false for this first load and true for both pull gestures.
        mPresenter.loadLiveVideos(categoryId, pageIndex, pageSize, false);
        return view;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {

        // May be called before the view exists; the helpers check adapter and recyclerView, so
        // early calls do nothing.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//Fragment显示后进行操作
            startFlipping();
            onShown();
        } else {
            stopFlipping();
            onHidden();
        }
    }


    @Override
    public void initPresenter() {
        // The presenter is given this fragment as its view and the hosting activity.
        mPresenter = new LiveVideoListPresenterImpl(this, getActivity());
    }

    @Override
    public void onStart() {

        super.onStart();
        // Restarts the animations on start when the fragment is already marked visible, mirroring
        // what onStop stops.
        if (getUserVisibleHint()) {
            startFlipping();
            onShown();
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        stopFlipping();
        onHidden();
    }



    @Override
    public void onDestroy() {

        super.onDestroy();
        // The presenter is destroyed first, then the adapter's holders are released and the
        // references are cleared.
        MvpUtil.dispatchDestroy(mPresenter);
        releaseAdapter();
    }

    private void initView(final View view) {
        emptyLayout = (EmptyLayout) view.findViewById(R.id.list_video_empty_layout);
        // Starts with the same type 4 that hideLoading sets.
        emptyLayout.setType(4);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.pull_list_view);
        pullToRefreshRecyclerView.setPullRefreshEnabled(true);
        pullToRefreshRecyclerView.setPullLoadEnabled(true);
        pullToRefreshRecyclerView.setOnRefreshListener(this);
        adapter = new HomeAdapter2(this, this, this);
        //增加标志
        adapter.titleName = titleName;
        recyclerView = (RecyclerView) pullToRefreshRecyclerView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void releaseAdapter() {

        // The fields are cleared afterwards, so later flipping or banner calls find them null and
        // skip.
        if (adapter != null) {
            adapter.releaseHolders(recyclerView);
        }
        recyclerView = null;
        adapter = null;
    }

    private void startFlipping() {

        if (adapter != null && recyclerView != null) {
            adapter.startNoticeFlipping(recyclerView);
        }
    }

    private void stopFlipping() {

        if (adapter != null && recyclerView != null) {
            adapter.stopNoticeFlipping(recyclerView);
        }
    }

    private void onShown() {

        if (adapter != null && recyclerView != null) {
            adapter.startBannerAnimation(recyclerView);
        }
    }

    private void onHidden() {

        if (adapter != null && recyclerView != null) {
            adapter.stopBannerAnimation(recyclerView);
        }
    }

    @Override
    public void onTitleClick() {
    }
    @Override
    public void onCourseClick(LiveVideoDetail detail) {
        handleVideoClick(detail);
    }

    private void handleVideoClick(LiveVideoDetail detail) {
        // A null detail or video type ends here. A videoType of "2" opens LJVideosSetActivity,
        // passing rowId, name and info as its category id, title and cover url.
        if (detail == null || detail.getVideoType() == null) return;
        if ("2".equals(detail.getVideoType())){
            // 点击的是视频集
            startActivity(LJVideosSetActivity.newIntent(getContext(), detail.getRowId(), detail.getName(), detail.getInfo()));
        }else {
            // For other video types, a null type also ends the handling.
            if (detail == null || detail.getType() == null) {
                return;
            }
            String isPay = detail.getIsPay();
            // isFree is true only when isPay is exactly "0"; a null isPay counts as not free.
            boolean isFree = "0".equals(isPay);
            String id = detail.getRowId();
            // Type "2" opens the player. For type "1", statuses "2" and "3" open the live deep
            // link unless the item is free, and any other status is only logged. Example: type
            // "1", status "3", isPay "1" calls showMessage(id). Any other type does nothing.
            switch (detail.getType()) {

                case "2":
                    gotoVideoActivity(id);
                    break;

                case "1":
                    String status = detail.getStatus();
                    if ("2".equals(status)) {
                        if (!isFree) {
                            showMessage(id);
                        }
                    } else if ("3".equals(status)) {
                        if (!isFree) {
                            showMessage(id);
                        }
                    } else {
                        LogDebug.e("=======>live status error: " + status);
                    }
                    break;
            }
        }

    }

    @Override
    public void gotoVideoActivity(String rowId) {

        VideoActivity.startActivityWithVideoId(this.getContext(), rowId);
    }

    @Override
    public void showMessage(String rowId) {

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
    public void onVideoSelected(LiveVideoDetail detail) {
        handleVideoClick(detail);
    }

    @Override
    public void showLiveVideos(List<LiveVideoDetail> liveVideoDetails) {

        // liveVideoDetails must not be null. An empty result does not call setLiveList; it only
        // asks the adapter to refresh its holders.
        if (adapter != null) {
            Log.v("bannerList:::", String.valueOf(liveVideoDetails.size()));
            if (liveVideoDetails.size() == 0) {
                adapter.refreshHolders(recyclerView);
            } else {
                adapter.setLiveList(liveVideoDetails);
            }

        }
    }

    @Override
    public void showAllVideos(List<LiveVideoDetail> liveVideoDetails) {

        if (adapter != null) {
            adapter.setDoctorList(liveVideoDetails);
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<RecyclerView> refreshView) {

        // Pull-down always restarts from page 0.
        pageIndex = 0;
        mPresenter.loadLiveVideos(categoryId, pageIndex, pageSize, true);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<RecyclerView> refreshView) {

        // pageIndex is raised before the request and is not lowered here if the load fails.
        pageIndex++;
        mPresenter.loadLiveVideos(categoryId, pageIndex, pageSize, true);
    }

    @Override
    public void setPullLoadEnable(final boolean enable) {

        pullToRefreshRecyclerView.setPullLoadEnabled(enable);
    }

    @Override
    public void hideRefreshing() {

        // Ends both pull animations, whichever gesture started the load.
        pullToRefreshRecyclerView.onPullUpRefreshComplete();
        pullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void showRefreshing() {

        // Type 2 is set here and type 4 in hideLoading; the same pair of values appears in
        // HomeLiveVideoListFragment.
        if (emptyLayout != null) {
            emptyLayout.setType(2);
        }
    }

    @Override
    public void hideLoading() {

        if (emptyLayout != null) {
            emptyLayout.setType(4);
        }
    }
}
