/*
 * Forwards the loaded live video categories unchanged to the main activity's applyCategories.
 * Completion does nothing, and errors go to the handling inherited from ApiResponseObserver.
 */
package com.peldenia.chcmu.pages;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;

import java.util.List;

/**
 * Hands the first-level live categories to the course tabs.
 */
class LiveCategorySubscriber extends ApiResponseObserver<List<LiveVideoCategory>> {
    final MainActivity mainActivity;

    LiveCategorySubscriber(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onNext(List<LiveVideoCategory> categories) {
        // The list is passed as received; no null or size check is done here.
        mainActivity.applyCategories(categories);
    }

    @Override
    public void onCompleted() {
    }
}
