/*
 * Plain rx Subscriber that passes every patient-list event, next, error and completion, unchanged
 * to the fragment's shared resonseObserver.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.chcmu.entities.orm.PatientItem;

import java.util.List;

import rx.Subscriber;

class PatientListForwardSubscriber extends Subscriber<List<PatientItem>> {

    final PatientMainFragment fragment;

    PatientListForwardSubscriber(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable throwable) {
        // Nothing is handled here; the shared observer decides what an error does.
        fragment.resonseObserver.onError(throwable);
    }

    @Override
    public void onCompleted() {
        fragment.resonseObserver.onCompleted();
    }

    @Override
    public void onNext(List<PatientItem> patientItems) {
        fragment.resonseObserver.onNext(patientItems);
    }
}
