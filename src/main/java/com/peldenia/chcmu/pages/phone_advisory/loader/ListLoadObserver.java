/*
 * Handles the to-do service list response: it merges the real-time, on-call and reservation lists,
 * sorts and decorates them through the presenter, then hands them to the view. Completion always
 * ends with onLoadEmpty, and errors end with onLoadFailed after base handling.
 */
package com.peldenia.chcmu.pages.phone_advisory.loader;

import com.norrivia.base.api.ResonseObserver;
import com.peldenia.chcmu.entities.PatientMessageEntity;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;

import java.util.ArrayList;
import java.util.Collections;

class ListLoadObserver extends ResonseObserver {

    final PhoneAdvisoryPresenterImpl presenter;

    ListLoadObserver(PhoneAdvisoryPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
        PatientMessageEntity entity = (PatientMessageEntity) o;
        handleEntity(entity);
    }

    @Override
    public void onCompleted() {
        presenter.view.onLoadEmpty();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.view.onLoadFailed();
    }

    public void handleEntity(PatientMessageEntity entity) {
        // Must run before decorateItems, which computes remaining service time from the stored
        // current time.
        presenter.setCurrentTime(entity);
        // The casts require each getter to return an ArrayList or null; null lists are skipped in
        // the merge.
        ArrayList<PatientMessageItemEntity> rlphone = (ArrayList<PatientMessageItemEntity>) entity.getRlphonelist();//实时电话
        ArrayList<PatientMessageItemEntity> oncall = (ArrayList<PatientMessageItemEntity>) entity.getOncalllist();
        ArrayList<PatientMessageItemEntity> preRlphone = (ArrayList<PatientMessageItemEntity>) entity.getReservationcalllist();
        ArrayList<PatientMessageItemEntity> patientMessageItems = new ArrayList<PatientMessageItemEntity>();
        if (rlphone != null) {
            patientMessageItems.addAll(rlphone);
        }
        if (oncall != null) {
            patientMessageItems.addAll(oncall);
        }
        if (preRlphone != null) {
            patientMessageItems.addAll(preRlphone);
        }
        // With nothing merged, onRefreshStart is signalled and sorting, decoration and setData are
        // skipped.
        if (patientMessageItems.size() <= 0) {
            presenter.view.onRefreshStart();
            return;
        }
        presenter.view.onRefreshEnd();
        // Sorted newest start time first before the session data is added.
        Collections.sort(patientMessageItems, presenter.sorter);
        presenter.decorateItems(patientMessageItems);
        presenter.view.setData(patientMessageItems);
    }
}
