/*
 * Opens the ranking list screen from the doctor main fragment, with no result expected. It matches
 * OpenRankingListListener.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenRankingListButtonListener implements View.OnClickListener {

    final DoctorMainFragment2 fragment;

    OpenRankingListButtonListener(DoctorMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), DoctorListRankingListActivity.class);
        fragment.startActivity(intent);
    }
}
