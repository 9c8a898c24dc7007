/*
 * Receives the rename-tag result. Each delivered item reloads the tag list through loadTags, and
 * the loading view is hidden on completion or error.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

class TagEditSubscriber extends ApiResponseObserver {
    final TagEditClickListener owner;

    TagEditSubscriber(TagEditClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(Object o) {
        // The value is cast to BaseMarker, but its content is never read.
        handleResult((BaseMarker) o);
    }

    @Override
    public void onCompleted() {
        owner.activity.hideLoadingView();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        owner.activity.hideLoadingView();
    }

    public void handleResult(BaseMarker o) {
        owner.activity.loadTags();
    }
}
