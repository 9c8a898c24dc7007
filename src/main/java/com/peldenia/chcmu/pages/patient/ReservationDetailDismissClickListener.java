/*
 * Click listener that reports the click to VdsAgent and then only hides
 * ReservationDetailActivity's prompt dialog.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReservationDetailDismissClickListener implements View.OnClickListener {
    final ReservationDetailActivity activity;

    ReservationDetailDismissClickListener(ReservationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
    }
}
