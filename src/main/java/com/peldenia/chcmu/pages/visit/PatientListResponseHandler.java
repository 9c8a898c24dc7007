/*
 * Handles the team patient list response for TeamPatientActivity, showing the loading view on
 * start and hiding it on finish. On code "000", an empty or null list shows hintBox. Otherwise
 * hintBox is hidden and the list goes to processPatientList. Any other code is ignored with no
 * message.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.peldenia.chcmu.entities.team.TeamPatientEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

class PatientListResponseHandler extends HttpResponseHandler<ResponseParams<List<TeamPatientEntity>>> {
    final TeamPatientActivity activity;

    PatientListResponseHandler(TeamPatientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String tag, ResponseParams<List<TeamPatientEntity>> response) {
        super.onSuccess(tag, response);
        // The comparison starts from the literal, so a null code counts as failure instead of
        // throwing.
        if ("000".equals(response.getCode())) {
            // The parsed List is cast to ArrayList, and a list of another runtime class would
            // throw ClassCastException here.
            ArrayList<TeamPatientEntity> patients = (ArrayList) response.getObj();
            if (patients == null || patients.isEmpty()) {
                this.activity.hintBox.setVisibility(View.VISIBLE);
            } else {
                this.activity.hintBox.setVisibility(View.GONE);
                this.activity.processPatientList(patients);
            }
        }
    }
}
