package com.peldenia.chcmu.pages.patient;

import com.peldenia.chcmu.entities.orm.PatientItem;

import java.util.List;

import rx.Subscriber;

/**
 * Passes next, error and completion unchanged to the fragment's resonseObserver, so that observer
 * sees the same order of signals.
 */
class PatientListSubscriber extends Subscriber<List<PatientItem>> {

    final PatientMainFragment fragment;

    PatientListSubscriber(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        fragment.resonseObserver.onError(e);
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
