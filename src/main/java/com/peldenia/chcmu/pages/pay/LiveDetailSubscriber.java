/*
 * Observer for the live-detail request started by OrderResultActivity.loadLiveDetail. On success
 * it hides the loading view, opens the live session with the returned entity and closes the result
 * screen. On error it hides the loading view and closes the screen without opening anything.
 */
package com.peldenia.chcmu.pages.pay;

import com.norrivia.live.app.LiveIntent;
import com.norrivia.live.entity.LiveDetailEntity;
import com.peldenia.api.ApiResponseObserver;

class LiveDetailSubscriber extends ApiResponseObserver<LiveDetailEntity> {
    final OrderResultActivity activity;

    LiveDetailSubscriber(OrderResultActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        activity.hideLoadingView();
        activity.finish();
    }

    @Override
    public void onNext(LiveDetailEntity response) {
        activity.hideLoadingView();
        LiveIntent.startLive(activity, response);
        activity.finish();
    }
}
