/*
 * Click handler that applies the popup's tag choice. It copies the single-selected tag and the
 * multi-selected tags into the fragment's applied selection, then closes the popup and reloads.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TagConfirmClickListener implements View.OnClickListener {

    final PatientMainFragment fragment;

    TagConfirmClickListener(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.allSelectedTags.clear();
        // selectedTag may be set to null here when no single tag is chosen.
        fragment.selectedTag = fragment.currentTag;
        if (null != fragment.currentTag) {
            fragment.allSelectedTags.add(fragment.currentTag);
        }
        fragment.selectedUserTags.clear();
        // Example: currentTag null and selectedSystemTags [B, C] give allSelectedTags [B, C],
        // selectedUserTags [B, C] and selectedTag null.
        if (fragment.selectedSystemTags.size() > 0) {
            fragment.selectedUserTags.addAll(fragment.selectedSystemTags);
            fragment.allSelectedTags.addAll(fragment.selectedSystemTags);
        }
        fragment.tagPopupWindow.dismiss();
        // The flag makes the load subscriber run postListUpdate after the filtered list is shown.
        fragment.tagsChanged = true;
        fragment.loadPatientsByMode();
    }
}
