/*
 * Opens DiscoverDoctorActivity from the doctor main fragment without waiting for a result. It does
 * the same as OpenDiscoverDoctorButtonListener.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenDiscoverDoctorListener implements View.OnClickListener {
    final DoctorMainFragment2 fragment;

    OpenDiscoverDoctorListener(DoctorMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.startActivity(new Intent(fragment.getActivity(), DiscoverDoctorActivity.class));
    }
}
