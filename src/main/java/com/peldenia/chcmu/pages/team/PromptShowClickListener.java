/*
 * Click listener that shows the price dialog builder held by CreateTeamSettingPriceActivity, and
 * does nothing while that builder is null.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PromptShowClickListener implements View.OnClickListener {

    final CreateTeamSettingPriceActivity activity;

    PromptShowClickListener(CreateTeamSettingPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The builder is read at click time, so it can be assigned after the listener is attached.
        if (activity.priceDialogBuilder != null) {
            activity.priceDialogBuilder.show();
        }
    }
}
