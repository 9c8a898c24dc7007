package com.peldenia.chcmu.pages.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The type Identify close click listener.
 */
class IdentifyCloseClickListener implements View.OnClickListener {

    final DoctorIdentifyActivity identifyActivity;

    /**
     * Instantiates a new Identify close click listener.
     *
     * @param identifyActivity the identify activity
     */
    IdentifyCloseClickListener(DoctorIdentifyActivity identifyActivity){
        this.identifyActivity = identifyActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The prompt dialog is hidden before finish so it is not left showing on, and leaking
        // from, a finishing activity.
        identifyActivity.hidePromptDialog();
        identifyActivity.finish();
    }
}
