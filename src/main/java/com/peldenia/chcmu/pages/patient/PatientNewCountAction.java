package com.peldenia.chcmu.pages.patient;

import com.peldenia.chcmu.entities.PatientNewCount;

import rx.functions.Action1;

class PatientNewCountAction implements Action1<Object> {

    final PatientMainFragment fragment;

    PatientNewCountAction(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any other object on the stream is ignored; only a PatientNewCount triggers a refresh.
     */
    @Override
    public void call(Object t) {
        if (t instanceof PatientNewCount) {
            fragment.updateNewPatientCount();
        }
    }
}
