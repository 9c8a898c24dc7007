/*
 * Click handler for the result screen's clear icon. It passes the click to the GrowingIO agent,
 * then empties the activity's search field, leaving the history and the shown results as they are.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ClearSearchTextOnClickListener implements View.OnClickListener {
    final SearchLiveVideoResultActivity activity;

    ClearSearchTextOnClickListener(SearchLiveVideoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.searchEdit.setText("");
    }
}
