/*
 * Holds the row and the fragment manager given at bind time, so tapping a row's value opens that
 * row's own date picker in that manager.
 */
package com.peldenia.chcmu.widgets;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Opens the date picker of an editable follow-up row.
 */
class FollowupDateClickListener implements View.OnClickListener {
    final FollowupDigitTableView tableView;
    final FragmentManager fragmentManager;

    FollowupDateClickListener(FollowupDigitTableView tableView, FragmentManager fragmentManager) {
        this.tableView = tableView;
        this.fragmentManager = fragmentManager;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the row acts on it.
        VdsAgent.onClick(this, v);
        tableView.showDatePicker(fragmentManager);
    }
}
