/*
 * Click handler that closes the fragment's sort popup without changing sortMode or reloading.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PopupDismissClickListener implements View.OnClickListener {

    final PatientMainFragment fragment;

    PopupDismissClickListener(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // sortMode stays as it was, so the wheel's current position is dropped.
        fragment.sortPopupWindow.dismiss();
    }
}
