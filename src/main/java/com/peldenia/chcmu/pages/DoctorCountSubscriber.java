/*
 * Consumes a SparseIntArray of doctor counts and posts each count to the RxBus as its own event.
 * It then stores their sum on MainActivity before asking it to refresh the doctor badge.
 */
package com.peldenia.chcmu.pages;

import android.util.SparseIntArray;

import com.norrivia.base.app.RxBus;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.DoctorAddCount;
import com.peldenia.chcmu.entities.DoctorNewCount;

class DoctorCountSubscriber extends ApiResponseObserver {
    final MainActivity mainActivity;

    DoctorCountSubscriber(MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void onNext(Object o) {
        SparseIntArray sparseIntArray = (SparseIntArray) o;
        updateCounts(sparseIntArray);
    }

    @Override
    public void onCompleted() {
    }

    public void updateCounts(SparseIntArray counts) {
        RxBus.getDefault().send(new DoctorNewCount(counts.get(10290)));
        RxBus.getDefault().send(new DoctorAddCount(counts.get(10291)));
        //更新View
        mainActivity.doctorCount = counts.get(10290) + counts.get(10291);
        mainActivity.refreshDoctorBadge();
    }
}
