/*
 * Handles the SMS notice button and does nothing until noticeState is loaded. When issmsnotice is
 * "1" it toggles the notice directly; otherwise it shows the subscribe dialog first.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TeamAdvisorySmsClickListener implements View.OnClickListener {
    final TeamAdvisoryActivity activity;

    TeamAdvisorySmsClickListener(TeamAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (activity.noticeState != null) {
            // 判断是否需要订阅
            if ("1".equals(activity.noticeState.getIssmsnotice())) {
                activity.toggleSmsNotice();
            } else {
                activity.showSubscribeDialog();
            }
        }
    }
}
