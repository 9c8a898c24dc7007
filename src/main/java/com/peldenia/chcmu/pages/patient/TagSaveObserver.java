/*
 * Receives the result of saving a patient's tags. On success it writes the same tags to local
 * storage and closes the screen with RESULT_OK; on error it only hides the loading view.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.entities.base.BaseMarker;

class TagSaveObserver extends ApiResponseObserver {

    final PatientCaseTagActivity tagActivity;

    TagSaveObserver(PatientCaseTagActivity act){
        tagActivity = act;
    }
    @Override
    public void onNext(Object o) {
        BaseMarker baseMarker = (BaseMarker) o;
        handleResult(baseMarker);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        tagActivity.hideLoadingView();
    }

    public void handleResult(BaseMarker marker){

        tagActivity.hideLoadingView();
        // The local copy is keyed by the "rid" intent extra and stores selectedTagIds, so local
        // data matches what was just sent.
        PatientApi.updateLocalPatientTags(tagActivity,tagActivity.getIntent().getStringExtra("rid"), tagActivity.selectedTagIds);
        tagActivity.setResult(Activity.RESULT_OK);
        tagActivity.finish();
    }
}
