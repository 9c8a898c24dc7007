/*
 * Opens DiscoverDoctorActivity from DoctorMainFragment2 and then sets the fragment's needFlashPage
 * to 100, the same value the contacts listeners send as an extra.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenDiscoverDoctorListener2 implements View.OnClickListener {

    final DoctorMainFragment2 fragment;

    OpenDiscoverDoctorListener2(DoctorMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.startActivity(new Intent(fragment.getActivity(), DiscoverDoctorActivity.class));
        fragment.needFlashPage = 100;
    }
}
