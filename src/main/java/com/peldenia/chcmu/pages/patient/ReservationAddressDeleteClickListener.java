/*
 * Click listener bound to one address. A click hides ReservationAddressActivity's prompt dialog
 * and then passes that address's rid to removeAddress.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.ReservationAddress;

class ReservationAddressDeleteClickListener implements View.OnClickListener {
    final ReservationAddressActivity activity;
    final ReservationAddress address;

    ReservationAddressDeleteClickListener(ReservationAddressActivity activity, ReservationAddress address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The dialog is closed before the removal starts, so the removal's loading view is not
        // covered by it.
        activity.hidePromptDialog();
        activity.removeAddress(address.getRid());
    }
}
