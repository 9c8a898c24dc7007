/*
 * Back handler for the detail screen's navigation bar. It routes through the activity's
 * onBackPressed, so taps on the bar also set RESULT_OK, just as a system back does.
 */
package com.peldenia.chcmu.pages.answer;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BackClickListener implements View.OnClickListener {
    final GrabOrderDetailActivity activity;

    BackClickListener(GrabOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onBackPressed();
    }
}
