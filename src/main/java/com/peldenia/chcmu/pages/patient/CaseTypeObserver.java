/*
 * Fills in a default case type from a list of type strings returned by the API, and hides the
 * loading view when the stream ends with or without an error.
 */
package com.peldenia.chcmu.pages.patient;

import java.util.List;

import com.peldenia.api.ApiResponseObserver;

class CaseTypeObserver extends ApiResponseObserver<List<String>>{

    final PatientCaseCreateActivity caseActivity;

    CaseTypeObserver(PatientCaseCreateActivity act){
        caseActivity = act;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        caseActivity.hideLoadingView();
    }

    @Override
    public void onCompleted() {
        caseActivity.hideLoadingView();
    }

    @Override
    public void onNext(List<String> strings) {
        // Only the first entry is used. For ["A", "B"] the label and courseItem both get "A". A
        // null or empty list leaves both untouched.
        if (strings != null && strings.size() > 0) {
            caseActivity.typeValue.setText(strings.get(0));
            caseActivity.courseItem.setType(strings.get(0));

        }
    }
}
