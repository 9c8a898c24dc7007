/*
 * Clears the search box of SearchLectureResultActivity when its clear control is clicked, passing
 * the click to VdsAgent first.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ResultClearTextClickListener implements View.OnClickListener {
    final SearchLectureResultActivity activity;

    ResultClearTextClickListener(SearchLectureResultActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the text is cleared; the results already shown stay as they are.
        activity.searchEditText.setText("");
    }
}
