/*
 * Click handler on the patient main fragment that opens the add-friend-by-phone screen with an
 * integer extra set to 1.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddFriendClickListener2 implements View.OnClickListener {

    final PatientMainFragment fragment;

    AddFriendClickListener2(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(fragment.getActivity(), AddFriendForPhoneActivity.class);
        // The key is spelled inputTypt, and the receiving screen only gets the value if it reads
        // that exact key.
        intent.putExtra("inputTypt", 1);
        fragment.startActivity(intent);
    }
}
