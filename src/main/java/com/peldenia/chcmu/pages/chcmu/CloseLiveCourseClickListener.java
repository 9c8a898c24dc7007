/*
 * Closes the LJOneExcellentCourseActivity screen when the attached view is clicked, passing the
 * click to VdsAgent before finishing the activity.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseLiveCourseClickListener implements View.OnClickListener {

    final LJOneExcellentCourseActivity activity;

    CloseLiveCourseClickListener(LJOneExcellentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
