/*
 * Back button of the follow-up search screen. It passes the click to VdsAgent and then finishes
 * FollowUpSearchActivity, which returns to the previous screen.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 关闭activity点击事件
 */
class FollowUpSearchBackListener implements View.OnClickListener {

    final FollowUpSearchActivity activity;

    FollowUpSearchBackListener(FollowUpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
