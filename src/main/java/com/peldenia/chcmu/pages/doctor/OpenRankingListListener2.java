/*
 * Opens DoctorListRankingListActivity from DoctorMainFragment3 with an explicit intent and no
 * extras, unlike HistoryRankItemClickListener, which passes a rid and adds reuse flags.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenRankingListListener2 implements View.OnClickListener {

    final DoctorMainFragment3 fragment;

    OpenRankingListListener2(DoctorMainFragment3 fragment) {
        this.fragment = fragment;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), DoctorListRankingListActivity.class);
        fragment.startActivity(intent);
    }
}
