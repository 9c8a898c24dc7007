/*
 * Runs a lecture search when the keyboard's search action fires. Empty text only toasts a prompt.
 * Otherwise the query is stored, searched and appended to the history, which is then deduplicated,
 * serialized with Gson and saved to the file cache under "search_history_list". The method returns
 * true only for the search action.
 */
package com.peldenia.chcmu.pages.live;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;

import dt.peldenia.com.basemodule.util.FileCacheUtils;
import dt.peldenia.com.basemodule.util.ToastUtils;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    final SearchLectureResultActivity activity;

    SearchEditorActionListener2(SearchLectureResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(v.getText().toString())) {
                ToastUtils.makeText(activity, "请输入搜索内容");
            } else {
                activity.value = v.getText().toString();
                activity.searchLectures(v.getText().toString());
                LecturesSearchHistoryEntity entity = new LecturesSearchHistoryEntity();
                entity.setHistory(v.getText().toString());
                activity.searchHistory.add(entity);
                // The oldest entry is dropped only when the list holds exactly six after the add,
                // and this happens before deduplication; for example, five entries plus a new one
                // make six, then the first is removed, leaving five.
                if (activity.searchHistory.size() == 6) {
                    activity.searchHistory.remove(0);
                }
                SearchLectureResultActivity.removeDuplicateHistory(activity.searchHistory);
                String historyJson = activity.gson.toJson(activity.searchHistory);
                FileCacheUtils.save(activity, "search_history_list", historyJson);
            }
            handled = true;
        }
        return handled;
    }
}
