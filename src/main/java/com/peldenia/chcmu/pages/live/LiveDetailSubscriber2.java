/*
 * Observer that hands a fetched live detail entity to the caller's callback after hiding the
 * search result activity's loading view. Null entities are dropped without calling back, and
 * because onCompleted is empty, the loading view is hidden only in onNext or onError.
 */
package com.peldenia.chcmu.pages.live;

import com.norrivia.live.entity.LiveDetailEntity;
import com.peldenia.api.ApiResponseObserver;

class LiveDetailSubscriber2 extends ApiResponseObserver<LiveDetailEntity> {
    final SearchLectureResultActivity activity;
    final SearchLectureResultActivity.LiveDetailCallback callback;

    LiveDetailSubscriber2(SearchLectureResultActivity activity, SearchLectureResultActivity.LiveDetailCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
    }

    @Override
    public void onNext(LiveDetailEntity liveDetailEntity) {
        activity.hideLoadingView();
        if (liveDetailEntity != null) {
            callback.callback(liveDetailEntity);
        }
    }
}
