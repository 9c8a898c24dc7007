/*
 * Receives a live detail response for the course activity. Both onError and onNext hide the
 * activity's loading view, and only a non-null detail is handed to the callback given at
 * construction.
 */
package com.peldenia.chcmu.pages.live;

import com.norrivia.live.entity.LiveDetailEntity;
import com.peldenia.api.ApiResponseObserver;

class LiveDetailSubscriber3 extends ApiResponseObserver<LiveDetailEntity> {
    final LiveCourseActivity activity;
    final LiveCourseActivity.LiveDetailCallback callback;

    LiveDetailSubscriber3(LiveCourseActivity activity, LiveCourseActivity.LiveDetailCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Nothing to do on completion; the loading view is already hidden in onNext or onError.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
    }

    @Override
    public void onNext(LiveDetailEntity liveDetail) {
        activity.hideLoadingView();
        if (liveDetail != null) {
            callback.callback(liveDetail);
        }
    }
}
