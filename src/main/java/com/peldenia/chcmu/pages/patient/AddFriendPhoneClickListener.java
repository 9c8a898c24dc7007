/*
 * Click handler on the add-friend-by-phone screen that closes the prompt dialog and then starts
 * the patient invite on the same activity.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddFriendPhoneClickListener implements View.OnClickListener {

    final AddFriendForPhoneActivity activity;

    AddFriendPhoneClickListener(AddFriendForPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The dialog is hidden first, so it is already gone by the time invitePatient runs.
        activity.hidePromptDialog();
        activity.invitePatient();
    }
}
