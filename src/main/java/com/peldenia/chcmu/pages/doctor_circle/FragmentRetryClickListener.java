/*
 * Lets a tap on the fragment's empty layout retry the network request: the click is reported to
 * VdsAgent, then DoctorMainFragment.loadData starts a fresh load.
 */
package com.peldenia.chcmu.pages.doctor_circle;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FragmentRetryClickListener implements View.OnClickListener {
    final DoctorMainFragment fragment;

    FragmentRetryClickListener(DoctorMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.loadData();
    }
}
