/*
 * Cancel button handler for the search result screen: after the GrowingIO agent records the click,
 * it finishes the activity.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ResultFinishOnClickListener implements View.OnClickListener {
    final SearchLiveVideoResultActivity activity;

    ResultFinishOnClickListener(SearchLiveVideoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
