/*
 * Click listener that passes the click to VdsAgent and then closes the price prompt through
 * hidePromptDialog. It has no other effect.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PromptDismissClickListener implements View.OnClickListener {

    final CreateTeamSettingPriceActivity activity;

    PromptDismissClickListener(CreateTeamSettingPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
    }
}
