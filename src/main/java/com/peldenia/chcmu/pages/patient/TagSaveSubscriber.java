/*
 * Receives a save result. The loading view is hidden on completion or error, and a delivered value
 * is cast to BaseMarker without changing anything.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

class TagSaveSubscriber extends ApiResponseObserver {
    final TagManagerActivity activity;

    TagSaveSubscriber(TagManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        handleResult((BaseMarker) o);
    }

    @Override
    public void onCompleted() {
        activity.hideLoadingView();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
    }

    public void handleResult(BaseMarker o) {

    }
}
