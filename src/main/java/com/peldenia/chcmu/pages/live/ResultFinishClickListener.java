/*
 * Closes SearchLectureResultActivity when its back control is clicked, passing the click to
 * VdsAgent first.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ResultFinishClickListener implements View.OnClickListener {
    final SearchLectureResultActivity activity;

    ResultFinishClickListener(SearchLectureResultActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Ending the activity discards its results.
        activity.finish();
    }
}
