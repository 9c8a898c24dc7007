/*
 * Receives patient matches and makes them the activity's patientList. It shows the hint list only
 * when there is at least one match and then refreshes hintAdapter.
 */
package com.peldenia.chcmu.pages.visit;

import com.peldenia.chcmu.entities.patient.PatientEntity;

import java.util.List;

import rx.functions.Action1;

/**
 * 联系人提示内容
 */
class PatientSearchResultAction implements Action1<List<PatientEntity>> {

    final FollowUpSearchActivity.SearchTextWatcher controller;

    PatientSearchResultAction(FollowUpSearchActivity.SearchTextWatcher controller) {
        this.controller = controller;
    }
    @Override
    public void call(List<PatientEntity> patients) {
        applyPatients(patients);
    }

    public void applyPatients(List<PatientEntity> patients) {
        controller.activity.patientList.clear();
        // The activity adopts this list object itself, so patients must not be null, or size()
        // below throws.
        controller.activity.patientList = patients;
        // For example, two matches show the hint list with two rows, and zero matches hide it.
        controller.activity.setSearchHintVisible(controller.activity.patientList.size() > 0);
        controller.activity.hintAdapter.notifyDataSetChanged();
    }
}
