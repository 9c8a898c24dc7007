/*
 * Click listener that reports the click to VdsAgent and then only hides
 * ReservationAddressActivity's prompt dialog.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReservationAddressDismissClickListener implements View.OnClickListener {
    final ReservationAddressActivity activity;

    ReservationAddressDismissClickListener(ReservationAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
    }
}
