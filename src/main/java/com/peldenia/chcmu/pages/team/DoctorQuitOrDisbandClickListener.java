/*
 * Picks the action for the team button: if the activity's iscreator is "1", the disband dialog
 * opens, otherwise the quit dialog, both for the activity's teamid.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

class DoctorQuitOrDisbandClickListener implements View.OnClickListener {
    final TeamDoctorActivity activity;

    DoctorQuitOrDisbandClickListener(TeamDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(activity.iscreator)) {
            activity.showDisbandDialog(activity.teamid);
        } else {
            activity.showQuitDialog(activity.teamid);
        }
    }
}
