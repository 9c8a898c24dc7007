/*
 * Hides TeamDoctorActivity's prompt dialog on click, the same action as CancelDialogClickListener.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final TeamDoctorActivity activity;

    DismissDialogClickListener(TeamDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hidePromptDialog();
    }
}
