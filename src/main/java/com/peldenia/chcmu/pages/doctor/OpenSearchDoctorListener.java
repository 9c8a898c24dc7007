/*
 * Opens SearchActivity from the patient package on behalf of DoctorMainFragment3. It passes type
 * "2" as a string and isPatient 2 as an int, then turns off the transition animation.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.patient.SearchActivity;

class OpenSearchDoctorListener implements View.OnClickListener {

    final DoctorMainFragment3 fragment;

    OpenSearchDoctorListener(DoctorMainFragment3 fragment) {
        this.fragment = fragment;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent in = new Intent(fragment.getActivity(), SearchActivity.class);
        in.putExtra("type", "2");
        in.putExtra("isPatient", 2);
        fragment.startActivity(in);
        // Zero for both the enter and exit animation has to come right after startActivity to
        // apply to this switch.
        fragment.getActivity().overridePendingTransition(0,0);
    }
}
