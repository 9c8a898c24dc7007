/*
 * Handles the toolbar navigation click for CurriculumActivity by calling VdsAgent.onClick and then
 * the activity's onBackPressed.
 */
package com.peldenia.chcmu.pages.curriculum;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BackClickListener implements View.OnClickListener {
    final CurriculumActivity activity;

    BackClickListener(CurriculumActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onBackPressed();
    }
}
