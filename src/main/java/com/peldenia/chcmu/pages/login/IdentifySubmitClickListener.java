package com.peldenia.chcmu.pages.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The type Identify submit click listener.
 */
class IdentifySubmitClickListener implements View.OnClickListener {

    final DoctorIdentifyActivity identifyActivity;

    /**
     * Instantiates a new Identify submit click listener.
     *
     * @param identifyActivity the identify activity
     */
    IdentifySubmitClickListener(DoctorIdentifyActivity identifyActivity){
        this.identifyActivity = identifyActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Loading is shown before commit starts. The upload listeners hide it again when an upload
        // fails.
        identifyActivity.showLoadingView();
        identifyActivity.commit();
    }
}
