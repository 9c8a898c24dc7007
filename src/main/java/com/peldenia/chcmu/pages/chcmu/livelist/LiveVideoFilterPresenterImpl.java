/*
 * Loads one page of videos per call for the filter screen through
 * LiveVideoRepositoryImpl.fetchVideoList. filterId travels along in LiveVideoFilterSubscriber,
 * which fills allVideos and updates the view. The flags and both lists are package-private so that
 * the subscriber can write them, and a page 0 result clears the lists before adding. detch clears
 * the view and the context.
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

public class LiveVideoFilterPresenterImpl extends MvpPresenterHelper implements LiveVideoFilterContract.LiveVideoFilterPresenter {

    LiveVideoFilterContract.LiveVideoFilterView view;
    private Context mContext;
    private LiveVideoRepository repository;
    boolean isLoading;
    boolean isLastPage;

    List<LiveVideoDetail> liveVideos;
    /**
     * Holds every item received since the last page 0 result, in arrival order.
     */
    List<LiveVideoDetail> allVideos;

    public LiveVideoFilterPresenterImpl(LiveVideoFilterContract.LiveVideoFilterView view, Context context) {
        this.view = view;
        this.mContext = context;
        repository = new LiveVideoRepositoryImpl();

        liveVideos = new ArrayList<>();
        allVideos = new ArrayList<>();
    }

    @Override
    public void loadFilteredVideos(String appid, int page, int pageSize,String filterId,boolean loadMore) {
        fetchFilteredVideos(appid, page, pageSize,filterId,loadMore);
    }

    @Override
    public void detch() {
        view = null;
        mContext = null;
    }


    private void fetchFilteredVideos(String appid, int page, int pageSize,String filterId,boolean loadMore) {
        // A call made while isLoading is true is dropped, not queued.
        if (isLoading) {
            return;
        }
        // Only a refresh shows the refresh indicator; a load-more shows nothing extra.
        if (!loadMore){
            view.showRefreshing();
        }
        // filterId is not sent to the repository. It only travels with the subscriber, which
        // passes it to showFilter.
        Subscription videoListSub = repository.fetchVideoList(
                appid,
                page,
                pageSize,
                new LiveVideoFilterSubscriber(this, page,filterId));
        view.addSubscription(videoListSub);
    }
}
