package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PatientAcceptClickListener implements View.OnClickListener {

    final PatientNewActivity activity;
    final int position;

    PatientAcceptClickListener(PatientNewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // position is fixed at construction but indexes friendList only at click time.
        activity.refuseFriend(activity.friendList.get(position));
        activity.hidePromptDialog();
    }

}
