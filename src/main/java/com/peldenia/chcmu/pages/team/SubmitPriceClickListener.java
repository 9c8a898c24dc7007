/*
 * Click listener that closes the price prompt and then submits team creation with the params map
 * given at construction.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Map;

class SubmitPriceClickListener implements View.OnClickListener {

    final CreateTeamSettingPriceActivity activity;
    final Map params;

    SubmitPriceClickListener(CreateTeamSettingPriceActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
        // The map is held by reference, so any entries changed before the click are the ones
        // submitted.
        activity.submitCreateTeam(params);

    }
}
