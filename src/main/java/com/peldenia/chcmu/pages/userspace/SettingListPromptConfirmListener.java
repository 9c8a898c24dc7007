/*
 * Click listener for the confirm button of the settings list prompt: it records the click, hides
 * the prompt dialog and then starts clearing the cache.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SettingListPromptConfirmListener implements View.OnClickListener {
    final SettingListActivity activity;

    SettingListPromptConfirmListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
        // The prompt is hidden before clearCache runs.
        activity.clearCache();
    }
}
