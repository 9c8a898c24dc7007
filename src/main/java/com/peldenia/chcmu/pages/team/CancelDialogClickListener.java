/*
 * Closes TeamDoctorActivity's prompt dialog when the attached view is clicked, and does nothing
 * else.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final TeamDoctorActivity activity;

    CancelDialogClickListener(TeamDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hidePromptDialog();
    }
}
