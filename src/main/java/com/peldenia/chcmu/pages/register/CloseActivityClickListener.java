/*
 * Finishes the owning HospitalSearchActivity when clicked, after first passing the click to
 * VdsAgent so the tap is reported before the screen closes.
 */
package com.peldenia.chcmu.pages.register;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseActivityClickListener implements View.OnClickListener {

    final HospitalSearchActivity activity;

    CloseActivityClickListener(HospitalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
