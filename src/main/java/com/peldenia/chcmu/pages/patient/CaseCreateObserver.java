/*
 * Receives the result of a case-create request for PatientCaseCreateActivity. A single emitted
 * BaseMarker ends the screen with RESULT_OK, and an error only hides the loading view, so the user
 * stays on the form.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

class CaseCreateObserver extends ApiResponseObserver{

    final PatientCaseCreateActivity caseActivity;

    CaseCreateObserver(PatientCaseCreateActivity act){
        caseActivity = act;
    }
    @Override
    public void onNext(Object o) {
        BaseMarker baseMarker = (BaseMarker) o;
        handleResult(baseMarker);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        caseActivity.hideLoadingView();
    }

    /**
     * Left empty because handleResult already closes the activity on the first emitted value.
     */
    @Override
    public void onCompleted() {

    }

    /**
     * The marker's content is not read; any successful emission counts as success. The loading
     * view is hidden before finish() so it does not outlive the screen.
     */
    public void handleResult(BaseMarker marker){
        caseActivity.hideLoadingView();
        caseActivity.setResult(Activity.RESULT_OK);
        caseActivity.finish();
    }
}
