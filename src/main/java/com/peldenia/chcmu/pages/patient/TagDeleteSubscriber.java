/*
 * Receives the remove-tag result and drops the tag from the adapter list locally instead of
 * reloading. Loading is hidden on completion or error.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.orm.PatientTagItem;

class TagDeleteSubscriber extends ApiResponseObserver {
    final TagDeleteClickListener owner;
    final PatientTagItem tagItem;

    TagDeleteSubscriber(TagDeleteClickListener owner, PatientTagItem tagItem) {
        this.owner = owner;
        this.tagItem = tagItem;
    }

    @Override
    public void onNext(Object o) {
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
        // List.remove(Object) matches by equals, so the tag disappears only if the list still
        // holds an equal item.
        owner.activity.adapter.getList().remove(tagItem);
        owner.activity.adapter.notifyDataSetChanged();
    }
}
