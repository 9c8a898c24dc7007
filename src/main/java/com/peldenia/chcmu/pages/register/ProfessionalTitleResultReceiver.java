/*
 * Applies a professional title picked on the title screen. It stores the title's name and id on
 * the activity and shows the name in the title field. Unlike a hospital change, a new title clears
 * no other choice.
 */
package com.peldenia.chcmu.pages.register;

import com.norrivia.activityresult.IActivityResultReceiver;
import com.peldenia.chcmu.entities.ProfessionalTitle;

class ProfessionalTitleResultReceiver
        extends
        IActivityResultReceiver.SampleActivityResultReceiver<ProfessionalTitle, Void, Void> {
    final NewRegisterSuccessActivity activity;

    ProfessionalTitleResultReceiver(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultOk(ProfessionalTitle data) {
        applyProfessionalTitle(data);
    }

    public void applyProfessionalTitle(ProfessionalTitle professionalTitle) {
        activity.titleName = professionalTitle.getName();
        activity.titleId = professionalTitle.getId();
        activity.setSelectedText(activity.titleText, activity.titleName);
    }
}
