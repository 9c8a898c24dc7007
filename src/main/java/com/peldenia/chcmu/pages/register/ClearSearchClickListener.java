/*
 * On click, empties the activity's search field and then puts the activity back into its result
 * state, after first passing the click to VdsAgent.
 */
package com.peldenia.chcmu.pages.register;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ClearSearchClickListener implements View.OnClickListener {
    final HospitalSearchActivity activity;

    ClearSearchClickListener(HospitalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.searchEdit.setText("");
        activity.showResultState();
    }
}
