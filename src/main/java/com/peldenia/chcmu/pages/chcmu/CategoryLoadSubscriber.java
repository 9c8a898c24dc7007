/*
 * Passes each loaded category list unchanged to the allied unit screen's showCategories. It keeps
 * a reference to that activity, and errors go to the handling inherited from ApiResponseObserver.
 */
package com.peldenia.chcmu.pages.chcmu;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;

import java.util.List;

/**
 * Hands the allied unit's loaded categories to its screen.
 */
class CategoryLoadSubscriber extends ApiResponseObserver<List<LiveVideoCategory>> {
    final AllianceUnitActivity activity;

    CategoryLoadSubscriber(AllianceUnitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(List<LiveVideoCategory> categories) {
        activity.showCategories(categories);
    }
}
