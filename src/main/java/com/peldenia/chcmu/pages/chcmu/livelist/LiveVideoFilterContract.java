/*
 * MVP contract for a filtered video list. The presenter loads one page per call, either a first
 * page or an appended one. The view shows the accumulated list, the active filter, and the refresh
 * and pull-loading state.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import com.norrivia.base.base.BasePresenter;
import com.norrivia.base.base.BaseView;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;

import java.util.List;

import rx.Subscription;

public interface LiveVideoFilterContract {

    interface LiveVideoFilterPresenter extends BasePresenter {
        /**
         * When loadMore is false, the refresh indicator is shown first. filterId comes back
         * through showFilter when the page arrives.
         */
        void loadFilteredVideos(String appid,int page,int pageSize,String filterId,boolean loadMore);
    }

    interface LiveVideoFilterView extends BaseView {
        void showAllVideos(List<LiveVideoDetail> videos);
        void addSubscription(Subscription subscription);
        void showMessage(String message);
        void showFilter(String appid);
        void gotoVideoActivity(String id);

        void setPullLoadEnable(boolean enable);

        void showRefreshing();

        void hideLoading();

        void hideRefreshing();
    }
}
