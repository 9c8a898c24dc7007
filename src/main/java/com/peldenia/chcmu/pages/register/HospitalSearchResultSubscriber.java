/*
 * Receives the list of CityItemEntity from a search request, replaces the contents of the
 * activity's resultAdapter with it and then shows either the empty or the result state. The
 * loading view is hidden on completion and on error.
 */
package com.peldenia.chcmu.pages.register;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.CityItemEntity;

import java.util.List;

class HospitalSearchResultSubscriber extends ApiResponseObserver<List<CityItemEntity>> {

    final HospitalSearchActivity activity;

    HospitalSearchResultSubscriber(HospitalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.hideLoadingView();
    }

    @Override
    public void onNext(List<CityItemEntity> cityItemEntities) {
        // Clearing first means a null or empty response leaves the adapter empty and leads to the
        // empty state, instead of keeping the previous results.
        activity.resultAdapter.getList().clear();
        if (null != cityItemEntities && cityItemEntities.size() > 0) {
            activity.resultAdapter.getList().addAll(cityItemEntities);
        }
        activity.resultAdapter.notifyDataSetChanged();
        if (activity.resultAdapter.getList().isEmpty()) {
            activity.showEmptyState();
        } else {
            activity.showResultState();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
    }
}
