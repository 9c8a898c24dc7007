/*
 * Opens DoctorContactsActivity from DoctorMainFragment2 with needFlashPage set to 100, as a
 * request for a result under code 50, so the fragment's onActivityResult handles the return. Its
 * body matches OpenDoctorContactsForResultListener.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenDoctorContactsFlashListener implements View.OnClickListener {

    final DoctorMainFragment2 fragment;

    OpenDoctorContactsFlashListener(DoctorMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new
                Intent(fragment.getActivity(), DoctorContactsActivity.class);
        intent.putExtra("needFlashPage", 100);
        fragment.startActivityForResult(intent, 50);
    }
}
