/*
 * Click handler that closes the fragment's tag filter popup without applying or clearing any
 * selection.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PopupCloseClickListener implements View.OnClickListener {

    final PatientMainFragment fragment;

    PopupCloseClickListener(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.tagPopupWindow.dismiss();
    }
}
