/*
 * Completes the course-removal request started by CaseSubmitClickListener, reaching the activity
 * through that listener's caseActivity field.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.base.BaseMarker;

class CaseSubmitObserver extends ApiResponseObserver{

    final CaseSubmitClickListener submitListener;

    CaseSubmitObserver(CaseSubmitClickListener listener){
        submitListener = listener;
    }

    @Override
    public void onNext(Object o) {
        BaseMarker baseMarker = (BaseMarker)o;
        handleResult(baseMarker);
    }

    public void handleResult(BaseMarker baseMarker){
        submitListener.caseActivity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void onCompleted() {
        // The activity is closed on completion rather than in onNext. An error goes only to the
        // inherited onError, so a failed request leaves the screen open.
        submitListener.caseActivity.finish();
    }
}
