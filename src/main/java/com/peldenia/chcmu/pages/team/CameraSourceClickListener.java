/*
 * Click handler for the camera choice in the team picture dialog: it closes the dialog, then
 * starts taking a photo through the activity.
 */
package com.peldenia.chcmu.pages.team;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 创建团队点击图片dialog类.
 */
class CameraSourceClickListener implements View.OnClickListener {
    final CreateTeamFourthActivity activity;
    final Dialog diaDialog;

    CameraSourceClickListener(CreateTeamFourthActivity activity, Dialog diaDialog) {
        this.activity = activity;
        this.diaDialog = diaDialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The dialog is cancelled before takePhoto, so it does not stay open once photo taking
        // starts.
        diaDialog.cancel();
        activity.takePhoto();
    }
}
