/*
 * Plain rx Subscriber that passes each patient-list event unchanged to the fragment's shared
 * resonseObserver, with no handling of its own.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.chcmu.entities.orm.PatientItem;

import java.util.List;

import rx.Subscriber;

class PatientListRelaySubscriber extends Subscriber<List<PatientItem>> {

    final PatientMainFragment fragment;

    PatientListRelaySubscriber(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable throwable) {
        fragment.resonseObserver.onError(throwable);
    }

    @Override
    public void onCompleted() {
        fragment.resonseObserver.onCompleted();
    }

    @Override
    public void onNext(List<PatientItem> patientItems) {
        // The list is passed on as received; sorting happens in the shared observer.
        fragment.resonseObserver.onNext(patientItems);
    }
}
