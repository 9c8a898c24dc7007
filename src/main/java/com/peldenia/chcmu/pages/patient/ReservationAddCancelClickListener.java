/*
 * Click listener that hides ReservationAddActivity's prompt dialog and then finishes that
 * activity.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReservationAddCancelClickListener implements View.OnClickListener {
    final ReservationAddActivity activity;

    ReservationAddCancelClickListener(ReservationAddActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Hides the dialog before finish so it is not left open on the closing activity.
        activity.hidePromptDialog();
        activity.finish();
    }
}
