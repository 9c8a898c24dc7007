/*
 * Handles the search button: records a non-blank query in history and returns the query to the
 * caller.
 */
package com.peldenia.chcmu.pages.search;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.DoctorSearchHistoryEntity;

/**
 * 点击搜索按钮
 */
class SearchClickListener implements View.OnClickListener {
    final SearchDoctorActivity activity;

    SearchClickListener(SearchDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String content = activity.searchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            DoctorSearchHistoryEntity entity = new DoctorSearchHistoryEntity();
            // The stored text is untrimmed while the returned text is trimmed: input "  heart " is
            // saved as typed and returned as "heart".
            entity.setHistory(activity.searchEditText.getText().toString());
            activity.saveHistory(entity);
        }
        // Runs even for blank input, returning an empty string as the result.
        activity.setResultAndFinish(content);
    }
}
