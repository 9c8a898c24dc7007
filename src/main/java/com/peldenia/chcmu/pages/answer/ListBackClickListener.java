/*
 * Back handler for the order list's navigation bar. It reports the click to VdsAgent and then
 * calls the activity's onBackPressed, so the bar and the system back behave alike.
 */
package com.peldenia.chcmu.pages.answer;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ListBackClickListener implements View.OnClickListener {
    final GrabOrdersListActivity activity;

    ListBackClickListener(GrabOrdersListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onBackPressed();
    }
}
