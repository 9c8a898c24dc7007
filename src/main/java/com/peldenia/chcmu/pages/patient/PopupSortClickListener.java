/*
 * Click handler that applies the sort wheel's choice: it stores the mode, closes the popup and
 * reloads the patients.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PopupSortClickListener implements View.OnClickListener {

    final PatientMainFragment fragment;

    PopupSortClickListener(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The wheel index becomes sortMode, which picks the group-name provider and the row binder
        // when the list loads.
        fragment.sortMode = fragment.sortWheelView.getSelectIndex();
        fragment.sortPopupWindow.dismiss();
        // Setting tagsChanged makes the load subscriber call postListUpdate once the new list is
        // shown.
        fragment.tagsChanged = true;
        fragment.loadPatientsByMode();
    }
}
