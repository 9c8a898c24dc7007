/*
 * Opens a confirmation prompt asking whether to share all patients with the team. The cancel and
 * confirm listeners reach the activity through this object.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PatientShareClickListener implements View.OnClickListener {
    final PatientShareActivity activity;

    PatientShareClickListener(PatientShareActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.showPromptDialog("向团队分享我的全部患者", "要分享你全部的患者到团队吗？", "点错了", "分享吧", new PatientSharePromptCancelListener
                (this), new PatientSharePromptConfirmListener(this), false);
    }
}
