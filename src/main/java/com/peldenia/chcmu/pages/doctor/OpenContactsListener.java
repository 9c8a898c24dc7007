/*
 * Opens the doctor contacts screen from the main fragment and waits for its result under request
 * code 50.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenContactsListener implements View.OnClickListener {
    final DoctorMainFragment2 fragment;

    OpenContactsListener(DoctorMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(fragment.getActivity(), DoctorContactsActivity.class);
        // The value 100 is sent as an int, so the receiver must read it with getIntExtra.
        intent.putExtra("needFlashPage", 100);
        fragment.startActivityForResult(intent, 50);
    }
}
