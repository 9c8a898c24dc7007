/*
 * Opens ReservationAddressEditActivity for one address through the activity the adapter holds. The
 * address is passed under the extra key "intent_address", and the edit screen is started for a
 * result.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.ReservationAddress;

class ReservationAddressEditClickListener implements View.OnClickListener {
    final ReservationAddressActivity.AddressAdapter adapter;
    final ReservationAddress address;

    ReservationAddressEditClickListener(ReservationAddressActivity.AddressAdapter adapter, ReservationAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(adapter.activity, ReservationAddressEditActivity.class);
        intent.putExtra("intent_address", address);
        // The result comes back to the adapter's activity with request code 3001, so the handling
        // code must check that value.
        adapter.activity.startActivityForResult(intent, 3001);
    }
}
