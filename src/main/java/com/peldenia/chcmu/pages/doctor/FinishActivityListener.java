/*
 * Click handler that finishes the activity hosting DoctorMainFragment3, which closes the whole
 * screen rather than just the fragment.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FinishActivityListener implements View.OnClickListener {

    final DoctorMainFragment3 fragment;

    FinishActivityListener(DoctorMainFragment3 fragment) {
        this.fragment = fragment;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.getActivity().finish();
    }
}
