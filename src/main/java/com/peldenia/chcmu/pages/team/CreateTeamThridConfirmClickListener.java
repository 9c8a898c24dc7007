/*
 * Click handler for the camera option of a dialog on the third creation screen. It closes the
 * dialog, then opens the camera only when checkCameraPermission returns true.
 */
package com.peldenia.chcmu.pages.team;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CreateTeamThridConfirmClickListener implements View.OnClickListener {
    final CreateTeamThridActivity createTeamThridActivity;
    final Dialog dialog;

    CreateTeamThridConfirmClickListener(CreateTeamThridActivity activity, Dialog dialog) {
        this.createTeamThridActivity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.dialog.cancel();
        // If the check returns false, nothing more happens here; the dialog is already closed.
        if (this.createTeamThridActivity.checkCameraPermission()) {
            this.createTeamThridActivity.openCamera();
        }
    }
}
