/*
 * Fills DiseaseActivity's search result adapter with each emitted disease list and manages the
 * loading view. Both completion and error hide the loading view, but only completion makes the
 * search result view visible.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.Disease;

import java.util.List;

/**
 * 疾病列表的订阅.
 *
 */
class DiseaseListSubscriber extends ApiResponseObserver<List<Disease>> {

    final DiseaseActivity activity;

    DiseaseListSubscriber(DiseaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
    }

    @Override
    public void onCompleted() {
        activity.hideLoadingView();
        activity.findViewById(R.id.search_result).setVisibility(View.VISIBLE);
    }

    @Override
    public void onNext(List<Disease> diseases) {
        // Replaces the list rather than appending to it, so each search shows only its latest
        // results.
        activity.resultAdapter.diseases.clear();
        activity.resultAdapter.diseases.addAll(diseases);
        activity.resultAdapter.notifyDataSetChanged();
    }
}
