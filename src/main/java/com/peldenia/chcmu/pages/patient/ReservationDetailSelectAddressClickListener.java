/*
 * Click listener that hides ReservationDetailActivity's prompt dialog and then calls the
 * activity's cancelReservation.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReservationDetailSelectAddressClickListener implements View.OnClickListener {
    final ReservationDetailActivity activity;

    ReservationDetailSelectAddressClickListener(ReservationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
        activity.cancelReservation();
    }
}
