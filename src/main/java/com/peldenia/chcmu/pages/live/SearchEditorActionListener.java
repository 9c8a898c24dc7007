/*
 * Runs a search when the keyboard's search action fires. It records the query in the history,
 * saves the history as JSON, then opens SearchLectureResultActivity and closes this screen. Empty
 * input shows a toast instead. The history kept here is the one that
 * ClearSearchHistoryClickListener clears under the same cache key.
 */
package com.peldenia.chcmu.pages.live;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;

import dt.peldenia.com.basemodule.util.FileCacheUtils;
import dt.peldenia.com.basemodule.util.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchForLecturesActivity activity;

    SearchEditorActionListener(SearchForLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false, so the default handling still applies to them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Blank text only shows a hint, and the action still counts as handled.
            if (TextUtils.isEmpty(v.getText().toString())) {
                ToastUtils.makeText(activity, "请输入搜索内容");
            } else {
                LecturesSearchHistoryEntity entity = new LecturesSearchHistoryEntity();
                entity.setHistory(v.getText().toString());
                activity.historyList.add(entity);
                // The cap runs right after the add: a list of 5 grows to 6, the oldest entry at
                // index 0 is removed, and 5 remain. The check uses ==, so it only applies when the
                // list had exactly 5 entries.
                if (activity.historyList.size() == 6) {
                    activity.historyList.remove(0);
                }
                // This runs after the cap, so the list is saved only after both steps.
                SearchForLecturesActivity.removeDuplicateHistory(activity.historyList);
                String listString = activity.gson.toJson(activity.historyList);
                FileCacheUtils.save(activity, "search_history_list",
                        listString);
                Intent intent = SearchLectureResultActivity.createIntent(activity, v.getText().toString());
                activity.startActivity(intent);
                // This screen finishes, so Back from the results screen does not return to it.
                activity.finish();
            }
            return true;
        }
        return false;
    }
}
