/*
 * Click handler for the subscribe screen's prompt dialog: after passing the click to VdsAgent it
 * only hides the dialog and leaves the activity open.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HidePromptClickListener implements View.OnClickListener {
    final SubscribeLecturesActivity activity;

    HidePromptClickListener(SubscribeLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.hidePromptDialog();
    }
}
