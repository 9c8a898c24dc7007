/*
 * Handles the detail screen's accept button: after reporting the click to VdsAgent, it asks the
 * activity's presenter to show the service catalog for this order.
 */
package com.peldenia.chcmu.pages.answer;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AcceptClickListener implements View.OnClickListener {
    final GrabOrderDetailActivity activity;

    AcceptClickListener(GrabOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.presenter.showServiceCatalog();
    }
}
