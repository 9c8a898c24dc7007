/*
 * Closes the patient hint list on the search screen. It passes the click to VdsAgent and then
 * calls setSearchHintVisible(false) on the activity, without clearing the typed text.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 隐藏提示信息
 */
class FollowUpSearchResetListener implements View.OnClickListener {

    final FollowUpSearchActivity activity;

    FollowUpSearchResetListener(FollowUpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.setSearchHintVisible(false);
    }
}
