/*
 * Starts DoctorContactsActivity for a result with request code 50 and needFlashPage 100. The call
 * goes through DoctorMainFragment2, so the fragment itself receives the result; it acts the same
 * as OpenDoctorContactsFlashListener.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenDoctorContactsForResultListener implements View.OnClickListener {

    final DoctorMainFragment2 fragment;

    OpenDoctorContactsForResultListener(DoctorMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(fragment.getActivity(), DoctorContactsActivity.class);
        intent.putExtra("needFlashPage", 100);
        fragment.startActivityForResult(intent, 50);
    }
}
