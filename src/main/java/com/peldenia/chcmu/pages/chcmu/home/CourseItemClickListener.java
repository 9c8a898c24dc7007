/*
 * Handles a click on one course row: it reports the click to VdsAgent, then passes the row's
 * current course to the adapter's CourseClickListener.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CourseItemClickListener implements View.OnClickListener {

    final ExcellentCourseListHolder.CourseItemHolder holder;
    final ExcellentCourseListHolder.CourseAdapter adapter;

    CourseItemClickListener(ExcellentCourseListHolder.CourseAdapter adapter, ExcellentCourseListHolder.CourseItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both values are read at click time, so a recycled row reports its latest course; with no
        // listener or no bound course the click does nothing.
        if (adapter.listener != null && holder.course != null) {
            adapter.listener.onCourseClick(holder.course);
        }
    }
}
