/*
 * Checks that a follow-up start date is set on FollowUpSettingActivity before asking it to submit
 * the plan.
 */
package com.peldenia.chcmu.pages.followup;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SubmitClickListener implements View.OnClickListener {
    final FollowUpSettingActivity activity;

    SubmitClickListener(FollowUpSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The text shown in timeView is copied into mTime first, so the check uses the view's text
        // rather than an earlier picker value. Empty text shows a toast instead of submitting.
        activity.mTime = activity.timeView.getText().toString();
        if (TextUtils.isEmpty(activity.mTime)) {
            activity.showToast("请选择随访开始时间", Toast.LENGTH_SHORT);
        } else {
            activity.submitPlan();
        }
    }
}
