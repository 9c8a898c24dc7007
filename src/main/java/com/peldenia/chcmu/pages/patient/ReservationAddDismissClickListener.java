/*
 * Click listener that reports the click to VdsAgent and then only hides ReservationAddActivity's
 * prompt dialog, leaving the screen open.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReservationAddDismissClickListener implements View.OnClickListener {
    final ReservationAddActivity activity;

    ReservationAddDismissClickListener(ReservationAddActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
    }
}
