/*
 * Observer for the subscribe screen's label request. It is raw-typed, so onNext casts the emitted
 * object to TotalLabels, and any other payload type would throw ClassCastException. The loading
 * view is hidden on completion and on error.
 */
package com.peldenia.chcmu.pages.live;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.TotalLabels;

class LabelsSubscriber extends ApiResponseObserver {
    final SubscribeLecturesActivity activity;

    LabelsSubscriber(SubscribeLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        applyLabels((TotalLabels)o);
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

    public void applyLabels(TotalLabels labels) {
        // The subscribed list is mirrored into chooseableLectures and then handed to the adapter
        // together with the chooseable list before the whole view is refreshed.
        activity.chooseableLectures.clear();
        activity.chooseableLectures.addAll(labels.getSubscribeList());
        activity.adapter.updateLists(labels.getSubscribeList(), labels.getChooseableList());
        activity.adapter.notifyDataSetChanged();
    }
}
