package com.peldenia.chcmu.pages.patient;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.orm.PatientTagItem;

import java.util.List;

/**
 * Shows each tag list that arrives: the local one first, then the one from the server.
 */
class TagLoadObserver extends ApiResponseObserver<List<PatientTagItem>> {

    final PatientCaseTagActivity tagActivity;

    TagLoadObserver(PatientCaseTagActivity act) {
        tagActivity = act;
    }

    @Override
    public void onNext(List<PatientTagItem> patientTagItems) {
        if (patientTagItems != null) {
            tagActivity.showTagItems(patientTagItems);
        }
    }

    @Override
    public void onCompleted() {

    }
}
