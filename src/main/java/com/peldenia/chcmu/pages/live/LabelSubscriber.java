/*
 * Observer for the video tab fragment's label request; the loading view is hidden on both
 * completion and error.
 */
package com.peldenia.chcmu.pages.live;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.live.Label;

import java.util.List;

class LabelSubscriber extends ApiResponseObserver<List<Label>> {
    final VideoTabFragment fragment;

    LabelSubscriber(VideoTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.hideLoadingView();
    }

    @Override
    public void onCompleted() {
        fragment.hideLoadingView();
    }

    @Override
    public void onNext(List<Label> labels) {
        // Clearing first makes each emitted list replace the labels rather than extend them, so
        // setupTabs rebuilds from exactly the latest reply.
        fragment.labels.clear();
        fragment.labels.addAll(labels);
        fragment.setupTabs();
    }
}
