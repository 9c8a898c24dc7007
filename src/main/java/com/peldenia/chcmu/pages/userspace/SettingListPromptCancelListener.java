/*
 * Click listener for the cancel button of the settings list prompt: it records the click with
 * VdsAgent and hides the prompt dialog without clearing anything.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SettingListPromptCancelListener implements View.OnClickListener {
    final SettingListActivity activity;

    SettingListPromptCancelListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
    }
}
