/*
 * Opens the add-friend screen from the doctor main fragment and waits for its result.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenAddFriendListener implements View.OnClickListener {

    final DoctorMainFragment2 fragment;

    OpenAddFriendListener(DoctorMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(fragment.getActivity(), DoctorAddFriendActivity.class);
        // Request code 3 tags the result for the fragment's onActivityResult.
        // OpenSearchPatientListener uses the same code.
        fragment.startActivityForResult(intent, 3);
    }
}
