/*
 * Clears the search box of SearchForLecturesActivity when its clear control is clicked, first
 * passing the click to VdsAgent.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ClearSearchTextClickListener implements View.OnClickListener {

    final SearchForLecturesActivity activity;

    ClearSearchTextClickListener(SearchForLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the text is reset; the saved history and lecture tags are not touched.
        activity.searchEditText.setText("");
    }
}
