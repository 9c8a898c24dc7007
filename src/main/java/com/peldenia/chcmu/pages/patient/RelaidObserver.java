/*
 * Receives the result of saving a medical record on the case screen. It stores the returned rid as
 * the record's relaid and closes the screen with RESULT_OK. An error only hides the loading view.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.RidEntity;

class RelaidObserver extends ApiResponseObserver {

    final PatientCaseCreateActivity caseActivity;

    RelaidObserver(PatientCaseCreateActivity act){
        caseActivity = act;
    }
    @Override
    public void onNext(Object o) {
        RidEntity ridEntity = (RidEntity) o;
        handleRidResult(ridEntity);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        caseActivity.hideLoadingView();
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Sets the relaid before finish so the record holds the server id when the screen closes.
     */
    public void handleRidResult(RidEntity ridEntity){
        caseActivity.hideLoadingView();
        caseActivity.medicalRecord.setRelaid(ridEntity.rid);
        caseActivity.setResult(Activity.RESULT_OK);
        caseActivity.finish();
    }

}
