/*
 * Receives one live-detail response for LiveListFragment and passes a non-null result to the given
 * callback. The loading view is hidden on both success and error, so it does not stay on screen
 * after a request fails.
 */
package com.peldenia.chcmu.pages.live;

import com.norrivia.live.entity.LiveDetailEntity;
import com.peldenia.api.ApiResponseObserver;

class LiveDetailSubscriber extends ApiResponseObserver<LiveDetailEntity> {
    final LiveListFragment fragment;
    final LiveListFragment.LiveDetailCallback callback;

    LiveDetailSubscriber(LiveListFragment fragment, LiveListFragment.LiveDetailCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * Completion needs no work here because onNext and onError already hide the loading view.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The base observer handles the error before the loading view is hidden.
        super.onError(e);
        fragment.hideLoadingView();
    }

    @Override
    public void onNext(LiveDetailEntity entity) {
        fragment.hideLoadingView();
        // A null detail only hides the loading view; the callback is not called.
        if (entity != null) {
            this.callback.callback(entity);
        }
    }
}
