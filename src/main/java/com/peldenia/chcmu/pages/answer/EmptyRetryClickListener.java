/*
 * Retry handler for the list screen's empty layout. It sets the layout back to type 2, the same
 * type onCreate sets before its first load, and then calls the presenter's refresh.
 */
package com.peldenia.chcmu.pages.answer;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EmptyRetryClickListener implements View.OnClickListener {
    final GrabOrdersListActivity activity;

    EmptyRetryClickListener(GrabOrdersListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.mEmptyLayout.setType(2);
        activity.presenter.refresh();
    }
}
