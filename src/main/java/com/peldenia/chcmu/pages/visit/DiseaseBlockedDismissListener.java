/*
 * Closes the prompt that says a template cannot be deleted. After passing the click to VdsAgent,
 * it reaches the settings activity through the parent listener's adapter and hides its prompt
 * dialog.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DiseaseBlockedDismissListener implements View.OnClickListener {

    final DiseaseDeleteBlockedListener parent;

    DiseaseBlockedDismissListener(DiseaseDeleteBlockedListener parent) { this.parent = parent; }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        parent.holder.activity.hidePromptDialog();
    }
}
