/*
 * Opens DoctorContactsActivity from DoctorMainFragment3 with no extras and no request code, so,
 * unlike the DoctorMainFragment2 contact listeners, nothing is returned to the fragment.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenDoctorContactsListener implements View.OnClickListener {

    final DoctorMainFragment3 fragment;

    OpenDoctorContactsListener(DoctorMainFragment3 fragment) {
        this.fragment = fragment;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new
                Intent(fragment.getActivity(), DoctorContactsActivity.class);
        fragment.startActivity(intent);
    }
}
