/*
 * Closes the search screen on click: the click goes to VdsAgent first, then
 * SearchForLiveVideoActivity is finished without running any search.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseSearchClickListener implements View.OnClickListener{

    final SearchForLiveVideoActivity activity;

    CloseSearchClickListener(SearchForLiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.finish();
    }

}
