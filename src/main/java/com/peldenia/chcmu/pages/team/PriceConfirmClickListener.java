/*
 * Confirm button of the price prompt. It closes the prompt and then sends the activity's priceText
 * for its teamId through modifyPrice.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PriceConfirmClickListener implements View.OnClickListener{

    final CreateTeamSettingPriceActivity activity;

    PriceConfirmClickListener(CreateTeamSettingPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.hidePromptDialog();
        // Both values are read from the activity at click time, not when the listener was built.
        activity.modifyPrice(activity.priceText, activity.teamId);

    }
}
