/*
 * When a non-null CityItemEntity arrives, reruns the activity's search for its stored keyword
 * rather than inserting the entity itself; the loading view is hidden on completion or error.
 */
package com.peldenia.chcmu.pages.register;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.CityItemEntity;

class HospitalSearchSubscriber extends ApiResponseObserver {

    final HospitalSearchActivity activity;

    HospitalSearchSubscriber(HospitalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object entity) {
        // The raw observer type forces this cast, so a value of any other type throws
        // ClassCastException.
        handleResult((CityItemEntity) entity);
    }

    @Override
    public void onCompleted() {
        activity.hideLoadingView();
    }

    public void handleResult(CityItemEntity cityItemEntity) {
        if (null == activity.resultAdapter || cityItemEntity == null) {
            return;
        }
        activity.searchHospitals(activity.keyword);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
    }
}
