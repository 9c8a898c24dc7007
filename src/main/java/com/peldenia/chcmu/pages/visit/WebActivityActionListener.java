/*
 * Click listener that asks FollowUpWebActivity to request a service after passing the click to
 * VdsAgent; the request itself is handled in the activity's requestService.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class WebActivityActionListener implements View.OnClickListener {
    final FollowUpWebActivity activity;

    WebActivityActionListener(FollowUpWebActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.requestService();
    }
}
