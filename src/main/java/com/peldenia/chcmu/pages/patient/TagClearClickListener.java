/*
 * Click handler that removes every tag filter, closes the tag popup and reloads the patients.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TagClearClickListener implements View.OnClickListener {

    final PatientMainFragment fragment;

    TagClearClickListener(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // All three selection holders are reset together, so the single and multi selections both
        // end empty.
        fragment.allSelectedTags.clear();
        fragment.selectedTag = null;
        fragment.selectedUserTags.clear();
        fragment.tagPopupWindow.dismiss();
        // Setting the flag makes the load subscriber run postListUpdate after the unfiltered list
        // is shown.
        fragment.tagsChanged = true;
        fragment.loadPatientsByMode();
    }
}
