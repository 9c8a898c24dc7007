/*
 * Click handler that closes the tag popup and opens the tag management screen.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TagManagerClickListener implements View.OnClickListener {

    final PatientMainFragment fragment;

    TagManagerClickListener(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The context for the intent comes from the clicked view, not from the fragment.
        Intent intent = new Intent(v.getContext(), TagManagerActivity.class);
        // The popup is dismissed before the new screen starts, so it is not left open underneath.
        fragment.tagPopupWindow.dismiss();
        fragment.startActivity(intent);
    }
}
