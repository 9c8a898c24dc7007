/*
 * Click listener that hides ReservationDetailActivity's prompt dialog and then calls
 * confirmReservation with false; its confirm counterpart makes the same call with true.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReservationDetailCancelClickListener implements View.OnClickListener {
    final ReservationDetailActivity activity;

    ReservationDetailCancelClickListener(ReservationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
        activity.confirmReservation(false);
    }
}
