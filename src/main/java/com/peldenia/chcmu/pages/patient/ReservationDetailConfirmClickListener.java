/*
 * Click listener that hides ReservationDetailActivity's prompt dialog and then calls
 * confirmReservation with true; its cancel counterpart passes false.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReservationDetailConfirmClickListener implements View.OnClickListener {
    final ReservationDetailActivity activity;

    ReservationDetailConfirmClickListener(ReservationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
        activity.confirmReservation(true);
    }
}
