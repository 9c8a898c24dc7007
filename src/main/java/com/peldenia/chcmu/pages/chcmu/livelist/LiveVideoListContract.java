/*
 * MVP contract for a list screen that shows live entries apart from all videos. The presenter
 * loads one page per call. The view receives two lists, the live entries and everything loaded,
 * plus the refresh and pull-loading state.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import com.norrivia.base.base.BasePresenter;
import com.norrivia.base.base.BaseView;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;

import java.util.List;

import rx.Subscription;

public interface LiveVideoListContract {

    interface LiveVideoListPresenter extends BasePresenter {
        /**
         * When loadMore is false, the call is a refresh that shows the refresh indicator; pages
         * count from 0.
         */
        void loadLiveVideos(String appid, int page, int pageSize,boolean loadMore);
    }

    interface LiveVideoListView extends BaseView {
        void showLiveVideos(List<LiveVideoDetail> videos);
        void showAllVideos(List<LiveVideoDetail> videos);
        void addSubscription(Subscription subscription);
        void showMessage(String message);
        void gotoVideoActivity(String id);

        void setPullLoadEnable(boolean enable);

        void showRefreshing();

        void hideLoading();

        void hideRefreshing();
    }
}
