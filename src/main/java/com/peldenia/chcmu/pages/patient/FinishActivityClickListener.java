package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FinishActivityClickListener implements View.OnClickListener {

    final PatientMainFragment fragment;

    FinishActivityClickListener(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // getActivity() is null once the fragment is detached, so this depends on clicks arriving
        // while it is attached.
        fragment.getActivity().finish();
    }

}
