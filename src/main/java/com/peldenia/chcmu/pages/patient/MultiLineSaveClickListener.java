package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MultiLineSaveClickListener implements View.OnClickListener {

    final PatientMultiLineInputActivity activity;

    MultiLineSaveClickListener(PatientMultiLineInputActivity activity) {
        this.activity = activity;
    }

    /**
     * All work is left to activity.save(); whether the screen closes afterwards is decided there.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.save();
    }

}
