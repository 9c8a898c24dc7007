/*
 * Click listener that reports the click to VdsAgent and then asks IntroduceByCode to show its
 * share board.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class IntroduceByCodeClickListener implements View.OnClickListener {

    final IntroduceByCode activity;

    IntroduceByCodeClickListener(IntroduceByCode activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.showShareBoard();
    }
}
