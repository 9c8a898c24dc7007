/*
 * Shows a pull-to-refresh list of videos for one category; the presenter loads pages and calls
 * back into the view methods below. The info argument chooses the adapter: empty info gives a
 * course list adapter, otherwise a home adapter whose banner and notification flipping follow
 * visibility and start/stop. Paging state lives in pageIndex, which pulling down resets and
 * pulling up advances. Taps on list items route to a nested set screen, a live page or the video
 * player.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.peldenia.chcmu.pages.chcmu.home.ChildCourseAdapter;
import com.peldenia.chcmu.pages.chcmu.home.ChildHomeAdapter;
import com.peldenia.chcmu.pages.chcmu.home.ExcellentCourseListHolder;
import com.peldenia.chcmu.pages.chcmu.home.VideoSetHeaderHolder;
import com.peldenia.chcmu.pages.chcmu.livelist.LiveVideoFilterContract;
import com.peldenia.chcmu.pages.chcmu.livelist.LiveVideoFilterPresenterImpl;
import com.peldenia.chcmu.widgets.EmptyLayout;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.util.List;

public class LJVideosSetFragment extends BaseFragment<LiveVideoFilterContract.LiveVideoFilterPresenter>
        implements PullToRefreshBase.OnRefreshListener<RecyclerView>, VideoSetHeaderHolder.VideoSetHeaderListener,
        ExcellentCourseListHolder.CourseClickListener,LiveVideoFilterContract.LiveVideoFilterView {
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private EmptyLayout emptyLayout;
    /**
     * initView sets exactly one of videoAdapter and titleAdapter, depending on whether info is
     * empty. The other stays null, which is why every use checks for null.
     */
    private ChildHomeAdapter videoAdapter;
    private ChildCourseAdapter titleAdapter;
    private String categoryId;
    private RecyclerView recyclerView;
    private String titleName;
    private String info;
    /**
     * Page size sent with every load; pageIndex counts pages from 0.
     */
    private int pageSize = 10;
    private int pageIndex=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be present. The category id, the title and the corver_url value (stored
        // as info) are read before inflation, because the view setup depends on info.
        categoryId = getArguments().getString("categratedId_fragment");
        titleName =getArguments().getString("title_name");
        info =getArguments().getString("corver_url");
        View mRootView = inflater.inflate(R.layout.fragment_one_excellent, container, false);
        initView(mRootView);
        // The first load asks for page 0 and passes false as the last flag, while the pull
        // handlers pass true.
        mPresenter.loadFilteredVideos(categoryId, pageIndex, pageSize, info,false);
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before onCreateView. The helpers then do nothing because the adapter and
        // the recycler view are still null.
        if (isVisibleToUser) {
            startFlipping();
            attachAdapter();
        } else {
            stopFlipping();
            detachAdapter();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new LiveVideoFilterPresenterImpl(this,getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping and the banner resume only when the fragment is the visible page, so a hidden
        // page in a pager stays paused when the screen comes back to the foreground.
        if (getUserVisibleHint()){
            startFlipping();
            attachAdapter();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping without checking visibility does no harm for a hidden page, since the helpers
        // act only on an existing video adapter.
        stopFlipping();
        detachAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down before the adapters are released. After releaseAdapters the
        // null fields turn every flipping and banner helper into a no-op.
        MvpUtil.dispatchDestroy(mPresenter);
        releaseAdapters();
    }

    private void initView(View container){
        emptyLayout = (EmptyLayout) container.findViewById(R.id.list_video_empty_layout);
        emptyLayout.setType(4);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) container.findViewById(R.id.pull_list_view);
        pullToRefreshRecyclerView.setPullRefreshEnabled(true);
        pullToRefreshRecyclerView.setPullLoadEnabled(true);
        pullToRefreshRecyclerView.setOnRefreshListener(this);
        // Empty or null info selects the course adapter; anything else selects the home adapter,
        // and only the home adapter has banner and notification flipping.
        if (TextUtils.isEmpty(info)){
            titleAdapter = new ChildCourseAdapter(this);
            titleAdapter.titleName=titleName;
            recyclerView = (RecyclerView) pullToRefreshRecyclerView.getRefreshableView();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(titleAdapter);//设置adapter
        }else {
            videoAdapter = new ChildHomeAdapter(this, this);
            videoAdapter.titleName=titleName;
            recyclerView = (RecyclerView) pullToRefreshRecyclerView.getRefreshableView();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);//设置layoutmanager
            recyclerView.setAdapter(videoAdapter);//设置adapter
        }

    }

    /**
     * Lets each adapter release its holders or listeners against the recycler view before the
     * references are dropped.
     */
    private void releaseAdapters() {
        if (videoAdapter != null) {
            videoAdapter.releaseHolders(recyclerView);
        }
        if (titleAdapter != null) {
            titleAdapter.releaseListeners(recyclerView);
        }
        recyclerView = null;
        videoAdapter = null;
        titleAdapter = null;
    }

    /**
     * Notification flipping and banner pausing exist only on the home adapter, so with the course
     * adapter these four helpers skip their calls.
     */
    private void startFlipping() {
        if (videoAdapter != null && recyclerView != null) {
            videoAdapter.startNotificationFlipping(recyclerView);
        }
    }

    private void stopFlipping() {

        if (videoAdapter != null && recyclerView != null) {
            videoAdapter.stopNotificationFlipping(recyclerView);
        }
    }

    private void attachAdapter() {
        if (videoAdapter != null && recyclerView != null) {
            videoAdapter.resumeBanner(recyclerView);
        }
    }

    private void detachAdapter() {
        if (videoAdapter != null && recyclerView != null) {
            videoAdapter.pauseBanner(recyclerView);
        }
    }

    @Override
    public void onMoreClick() {
    }

    @Override
    public void onCourseClick(LiveVideoDetail liveVideoDetail) {
        handleVideoClick(liveVideoDetail);

    }

    /**
     * Routes a tapped item by its string codes. videoType "2" opens LJVideosSetActivity as a
     * nested set with the row id, name and info. Otherwise, type "1" with status "2" or "3" opens
     * the live page only when isPay is not "0"; type "2" opens the video player; any other type
     * does nothing. For example, type "1", status "2" and isPay "0" make isFree true, so nothing
     * opens.
     */
    private void handleVideoClick(LiveVideoDetail detail) {
        if (detail == null || detail.getVideoType() == null) {
            return;
        }
        if ("2".equals(detail.getVideoType())) {
            startActivity(LJVideosSetActivity.newIntent(getContext(),detail.getRowId(),detail.getName(),detail.getInfo()));
        }else {
            if (detail == null || detail.getType() == null) {
                return;
            }
            boolean isFree = "0".equals(detail.getIsPay());
            String videoId = detail.getRowId();
            switch (detail.getType()) {
                case "1":
                    String status = detail.getStatus();
                    if ("2".equals(status)) {
                        if (!isFree) {
                            showMessage(videoId);
                        }
                    } else if ("3".equals(status)) {
                        if (!isFree) {
                            showMessage(videoId);
                        }
                    } else {
                        // Any other status of a live item is only logged.
                        LogDebug.e("=======>live status error: " + status);
                    }
                    break;
                case "2":
                    // video
                    gotoVideoActivity(videoId);
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void gotoVideoActivity(String videoId) {
        VideoActivity.startActivityWithVideoId(getContext(),videoId);
    }

    @Override
    public void showMessage(String liveId) {
        Uri target = new Uri.Builder().scheme("norrivia").authority("live").appendQueryParameter("liveid", liveId).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, target);
        intent.setPackage(getContext().getPackageName());
        startActivity(intent);
    }

    @Override
    public void showFilter(String filter) {
        // Only the home adapter shows a title; an empty filter leaves the current title in place.
        if (!TextUtils.isEmpty(filter) && videoAdapter != null) {
            videoAdapter.setTitle(filter);
        }
    }

    @Override
    public void showAllVideos(List<LiveVideoDetail> videos) {
        // Whichever adapter initView created receives the whole list.
        if (titleAdapter != null) {
            titleAdapter.setCourses(videos);
        }
        if (videoAdapter != null) {
            videoAdapter.setCourses(videos);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Pulling down restarts paging at page 0, while pulling up asks for the next page
            // index.
            pageIndex=0;
           mPresenter.loadFilteredVideos(categoryId, pageIndex, pageSize, info,true);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // The index is advanced before the request, so the first pull-up after the initial
            // load asks for page 1.
            pageIndex++;
            mPresenter.loadFilteredVideos(categoryId, pageIndex, pageSize, info,true);

    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        // Lets the presenter switch pull-up loading on or off; initView starts it enabled.
        pullToRefreshRecyclerView.setPullLoadEnabled(enable);
    }


    @Override
    public void hideRefreshing() {
        // Ends both directions, since the callback does not say which pull started the load.
        pullToRefreshRecyclerView.onPullUpRefreshComplete();
        pullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void showRefreshing() {
        if (emptyLayout != null) {
            // The empty layout switches between types 2 and 4. initView starts it at 4, the same
            // type that hideLoading restores.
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
