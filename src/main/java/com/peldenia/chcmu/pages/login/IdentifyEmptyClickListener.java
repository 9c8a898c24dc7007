package com.peldenia.chcmu.pages.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The type Identify empty click listener.
 */
class IdentifyEmptyClickListener implements View.OnClickListener {

    final DoctorIdentifyActivity identifyActivity;

    /**
     * Instantiates a new Identify empty click listener.
     *
     * @param identifyActivity the identify activity
     */
    IdentifyEmptyClickListener(DoctorIdentifyActivity identifyActivity){
        this.identifyActivity = identifyActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is only reported to VdsAgent. Having a listener makes the view consume taps,
        // with no other effect.
        VdsAgent.onClick(this, view);
        //do nothing
    }
}
