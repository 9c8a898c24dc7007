/*
 * Empties the search text field when it is clicked, after passing the click to VdsAgent; the
 * stored search history is not touched.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ClearSearchTextClickListener implements View.OnClickListener {

    final SearchForLiveVideoActivity activity;

    ClearSearchTextClickListener(SearchForLiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.searchEdit.setText("");
    }

}
