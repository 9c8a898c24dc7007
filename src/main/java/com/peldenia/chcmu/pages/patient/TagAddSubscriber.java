/*
 * Receives the add-tag result. The loading view is hidden on completion or error, and each
 * delivered item reloads the full tag list through loadTags.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.IDEntity;

class TagAddSubscriber extends ApiResponseObserver {
    final TagAddClickListener owner;

    TagAddSubscriber(TagAddClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(Object o) {
        // The value is cast to IDEntity, but its content is never read.
        handleResult((IDEntity) o);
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

    public void handleResult(IDEntity o) {
        owner.activity.loadTags();
    }
}
