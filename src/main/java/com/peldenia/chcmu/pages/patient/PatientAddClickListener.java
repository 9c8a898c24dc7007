package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PatientAddClickListener implements View.OnClickListener {

    final PatientMainFragment fragment;

    PatientAddClickListener(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(fragment.getActivity(), PatientNewActivity.class);
        // The intent names PatientNewActivity explicitly and carries no extras.
        fragment.startActivity(intent);
    }

}
