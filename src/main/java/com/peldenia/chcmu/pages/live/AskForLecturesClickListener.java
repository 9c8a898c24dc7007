/*
 * Opens the lecture request screen when the bound view is clicked, after passing the click to the
 * analytics agent.
 */
package com.peldenia.chcmu.pages.live;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AskForLecturesClickListener implements View.OnClickListener {
    final LiveCourseActivity activity;

    AskForLecturesClickListener(LiveCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // An explicit intent built on the course activity targets the request screen directly, and
        // the activity starts it because the listener has no context of its own.
        Intent intent = new Intent();
        intent.setClass(activity, AskForLecturesActivity.class);
        activity.startActivity(intent);
    }
}
