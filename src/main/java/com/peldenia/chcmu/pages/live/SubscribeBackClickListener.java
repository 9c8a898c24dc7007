/*
 * Back button handler for the subscribe screen: it finishes the activity directly without setting
 * a result, unlike a successful save, which sets RESULT_OK first.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SubscribeBackClickListener implements View.OnClickListener {
    final SubscribeLecturesActivity activity;

    SubscribeBackClickListener(SubscribeLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.finish();
    }
}
