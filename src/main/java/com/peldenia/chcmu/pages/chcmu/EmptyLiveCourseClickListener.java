/*
 * Click handler for LJOneExcellentCourseActivity whose only action is passing the click to
 * VdsAgent; the activity and its state stay unchanged.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EmptyLiveCourseClickListener implements View.OnClickListener {

    final LJOneExcellentCourseActivity activity;

    EmptyLiveCourseClickListener(LJOneExcellentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}
