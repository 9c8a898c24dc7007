/*
 * Opens DiscoverDoctorActivity from DoctorMainFragment3 with a plain startActivity. Unlike
 * OpenDiscoverDoctorListener2, it sets no flag on the fragment and expects no result.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenDiscoverDoctorPageListener implements View.OnClickListener {

    final DoctorMainFragment3 fragment;

    OpenDiscoverDoctorPageListener(DoctorMainFragment3 doctorMainFragment3) {
        this.fragment = doctorMainFragment3;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.startActivity(new Intent(fragment.getActivity(), DiscoverDoctorActivity.class));
    }
}
