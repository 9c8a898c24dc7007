/*
 * Handles a button click on the case screen by sending PatientApi.removeCourse for the current
 * course. The relation id comes from the launching intent's "relaid" extra and the course id from
 * the activity's courseItem. The request runs on the io scheduler, its callbacks come back on the
 * main thread, and CaseSubmitObserver closes the screen.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.api.PatientApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class CaseSubmitClickListener implements View.OnClickListener{

    final PatientCaseCreateActivity caseActivity;

    CaseSubmitClickListener(PatientCaseCreateActivity act){
        caseActivity = act;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no loaded courseItem there is no course id to send, so the click does nothing.
        if (caseActivity.courseItem != null) {
            // The subscription is handed to the activity through addSubscription so the activity
            // holds it. The observer gets this listener, through which it reaches the activity.
            caseActivity.addSubscription(
                    PatientApi.removeCourse(caseActivity.getIntent().getStringExtra("relaid"), caseActivity.courseItem.getCourseid())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CaseSubmitObserver(this))
            );
        }
    }
}
