/*
 * On click, hides the extra-actions panel if it is visible and sets the emoji grid to GONE.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HidePanelsClickListener implements View.OnClickListener {

    final GroupChatActivity activity;

    HidePanelsClickListener(GroupChatActivity ga) {
        activity = ga;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (activity.addOthersPanel.getVisibility() == View.VISIBLE) {
            activity.addOthersPanel.setVisibility(View.GONE);
        }
        // The emoji grid is set to GONE without a visibility check, since repeating GONE has no
        // further effect.
        activity.emoGridView.setVisibility(View.GONE);
    }
}
