/*
 * Save button listener for UpdateGroupActivity. It passes the click to VdsAgent and then calls
 * saveGroupName on the activity.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class UpdateGroupClickListener implements View.OnClickListener {
    final UpdateGroupActivity activity;

    UpdateGroupClickListener(UpdateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.saveGroupName();
    }
}
