/*
 * Receives the professional title picked on another screen and writes its name and id into
 * FilterDoctorActivity's filter fields, then shows the name in titleView. Only the OK result is
 * handled here.
 */
package com.peldenia.chcmu.pages.doctor;

import com.norrivia.activityresult.IActivityResultReceiver;
import com.peldenia.chcmu.entities.ProfessionalTitle;

class ProfessionalTitleResultReceiver extends IActivityResultReceiver.SampleActivityResultReceiver<ProfessionalTitle, Void, Void> {

    final FilterDoctorActivity activity;

    ProfessionalTitleResultReceiver(FilterDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultOk(ProfessionalTitle data) {
        applyProfessionalTitle(data);
    }

    public void applyProfessionalTitle(ProfessionalTitle selectedTitle) {
        // The name is stored before the view update reads activity.titleName, so the field and the
        // shown text hold the same value.
        activity.titleName  = selectedTitle.getName();
        activity.titleId = selectedTitle.getId();
        activity.titleView.setText(activity.titleName);
    }
}
