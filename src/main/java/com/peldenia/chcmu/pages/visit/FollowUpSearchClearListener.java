/*
 * Clear button of the search box. After passing the click to VdsAgent, it sets the activity's
 * searchEdit text to an empty string, which leaves the results list as it was.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 清除输入框数据
 */
class FollowUpSearchClearListener implements View.OnClickListener {

    final FollowUpSearchActivity activity;

    FollowUpSearchClearListener(FollowUpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.searchEdit.setText("");
    }
}
