/*
 * Mirrors a compound button's checked state into TeamPatientActivity.defaultType as a string flag.
 */
package com.peldenia.chcmu.pages.visit;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ToggleFlagCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final TeamPatientActivity activity;

    ToggleFlagCheckedListener(TeamPatientActivity paramTeamPatientActivity) {
        this.activity = paramTeamPatientActivity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        VdsAgent.onCheckedChanged(this, paramCompoundButton, paramBoolean);
        // Checked stores "1" and unchecked stores "0", matching the string flags that
        // TagItemClickListener writes to isChosen.
        if (paramBoolean) {
            this.activity.defaultType = "1";
        } else {
            this.activity.defaultType = "0";
        }
    }
}
