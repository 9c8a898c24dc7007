/*
 * Closes SearchForLecturesActivity when its back control is clicked, passing the click to VdsAgent
 * first.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FinishClickListener implements View.OnClickListener {

    final SearchForLecturesActivity activity;

    FinishClickListener(SearchForLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // finish() ends the activity, so any unsaved search text is dropped.
        activity.finish();
    }
}
