/*
 * Handles the confirm button of the add-doctor prompt. It reports the click to the analytics
 * agent, asks the activity to send the friend request by user id, and then closes the prompt.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddDoctorConfirmClickListener implements View.OnClickListener {
    final AddDoctorInfoActivity activity;

    AddDoctorConfirmClickListener(AddDoctorInfoActivity addDoctorInfoActivity) {
        this.activity = addDoctorInfoActivity;
    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.addFriendByUserId();
        this.activity.hidePromptDialog();
    }
}
