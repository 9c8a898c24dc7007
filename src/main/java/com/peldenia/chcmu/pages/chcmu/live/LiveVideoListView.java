/*
 * Callbacks for a live video list screen: loading, empty and retry states, pull-to-load toggling,
 * the videos for a category index, pay data, errors, moving to a video page, and a hook to
 * register Rx subscriptions.
 */
package com.peldenia.chcmu.pages.chcmu.live;

import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;
import com.peldenia.chcmu.entities.pay.Data;

import java.util.List;

import rx.Subscription;

public interface LiveVideoListView {
    void showToast(String msg);

    void showLoadingView();

    void hideLoadingView();

    void showEmptyView();

    void hideEmptyView();

    void showRetryView();

    void setPullLoadEnable(boolean b);

    void showVideoList(List<LiveVideoDetail> liveVideos, int categoryIndex);

    void gotoVideoActivity(String msg);

    void addSubscription(Subscription subscription);

    void showErrorMessage(String s);

    void showPayData(Data data);
}
