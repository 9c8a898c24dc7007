/*
 * Handles the search key on the result screen's keyboard. An empty field shows a toast. Otherwise
 * the term reloads the result fragment and is appended to the activity's history list, which is
 * trimmed, deduplicated and written back to the file cache as JSON. It relies on the activity
 * having loaded the saved history first, because the whole list overwrites the cached copy.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;
import com.peldenia.utils.InputMethodUtils;

import dt.peldenia.com.basemodule.util.FileCacheUtils;
import dt.peldenia.com.basemodule.util.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchLiveVideoResultActivity activity;

    SearchEditorActionListener(SearchLiveVideoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(textView.getText().toString())) {
                ToastUtils.makeText(activity, "请输入搜索内容");
            } else {
                InputMethodUtils.hideSoftInputForView(textView);
                activity.value = textView.getText().toString();
                activity.loadData(textView.getText().toString());
                LecturesSearchHistoryEntity entity = new LecturesSearchHistoryEntity();
                entity.setHistory(textView.getText().toString());
                activity.historyList.add(entity);
                // Adding to a five-entry list makes six, so the oldest entry at index 0 goes and
                // five remain.
                if (activity.historyList.size()==6){
                    activity.historyList.remove(0);
                }
                SearchLiveVideoResultActivity.removeDuplicates(activity.historyList);
                String arrayTest = activity.gson.toJson(activity.historyList);
                FileCacheUtils.save(activity,"search_history_list",arrayTest);
            }
            // Returning true consumes the search action even when the field was empty; other
            // actions return false and fall through to default handling.
            return true;
        }
        return false;
    }
}
