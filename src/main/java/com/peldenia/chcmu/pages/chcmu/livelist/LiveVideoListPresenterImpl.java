/*
 * Loads pages for a screen that shows live entries apart from all videos, using
 * LiveVideoRepositoryImpl.fetchVideoListByType and LiveVideoListSubscriber. isLoading is set
 * before each request and cleared by the subscriber on a result or an error, so overlapping calls
 * are dropped. Both lists are package-private so that the subscriber can rebuild them on page 0
 * and append later pages.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import android.content.Context;

import com.norrivia.base.utils.MvpPresenterHelper;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;
import com.peldenia.chcmu.pages.chcmu.livedata.LiveVideoRepository;
import com.peldenia.chcmu.pages.chcmu.livedata.LiveVideoRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class LiveVideoListPresenterImpl extends MvpPresenterHelper implements LiveVideoListContract.LiveVideoListPresenter {

    LiveVideoListContract.LiveVideoListView view;
    private Context mContext;
    private LiveVideoRepository repository;
    boolean isLoading;
    boolean isLastPage;

    List<LiveVideoDetail> liveVideos;
    List<LiveVideoDetail> allVideos;

    public LiveVideoListPresenterImpl(LiveVideoListContract.LiveVideoListView view, Context context) {
        this.view = view;
        this.mContext = context;
        repository = new LiveVideoRepositoryImpl();

        liveVideos = new ArrayList<>();
        allVideos = new ArrayList<>();
    }

    @Override
    public void loadLiveVideos(String appid, int page, int pageSize,boolean loadMore) {
        fetchLiveVideos(appid, page, pageSize,loadMore);
    }

    @Override
    public void detch() {
        view = null;
        mContext = null;
    }


    private void fetchLiveVideos(String appid, int page, int pageSize,boolean loadMore) {
        // A call made during a running load is ignored, even a refresh.
        if (isLoading) {
            return;
        }
        if (!loadMore){
            view.showRefreshing();
        }
        String categoryId = null;

        // Set only after the guard. The subscriber must clear it, or later loads stay blocked.
        isLoading = true;
        Subscription videoListSub = repository.fetchVideoListByType(
                appid,
                page,
                pageSize,categoryId,
                new LiveVideoListSubscriber(this, page));
        view.addSubscription(videoListSub);
    }

}
