/*
 * Opens patient search from the doctor main fragment, but only after the doctor friend list has
 * loaded. Until then it shows a wait message instead.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.patient.SearchActivity;

import dt.peldenia.com.basemodule.util.PrefUtils;
import dt.peldenia.com.basemodule.util.ToastUtils;

class OpenSearchPatientListener implements View.OnClickListener {
    final DoctorMainFragment2 fragment;

    OpenSearchPatientListener(DoctorMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // LOAD_DOCTOR_COMPLETE is written as true in DoctorFriendListResponseHandler.onFinish.
        // Before that the preference defaults to false, so the toast is shown.
        if (PrefUtils.getBoolean(fragment.getActivity(), "LOAD_DOCTOR_COMPLETE", false)) {
            Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
            // type is the string "2" while isPatient is the int 2, so the receiver must read each
            // one with the matching getter.
            intent.putExtra("type", "2");
            intent.putExtra("isPatient", 2);
            fragment.startActivityForResult(intent, 3);
        } else {
            ToastUtils.makeText(fragment.getActivity(), "数据加载中，请稍后在试。");
        }
    }
}
