/*
 * Runs a search when the keyboard's search action fires; an empty query only shows a toast.
 * Otherwise the query is added to the activity's history list. The list is capped, passed through
 * removeDuplicates and saved as JSON under search_history_list. SearchLiveVideoResultActivity then
 * opens with the query and this screen finishes.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.peldenia.chcmu.entities.LecturesSearchHistoryEntity;
import com.peldenia.utils.InputMethodUtils;

import dt.peldenia.com.basemodule.util.FileCacheUtils;
import dt.peldenia.com.basemodule.util.ToastUtils;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener{

    final SearchForLiveVideoActivity activity;

    SearchEditorActionListener2(SearchForLiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView,
                                  int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //搜索功能
            if (TextUtils.isEmpty(textView.getText().toString())) {
                ToastUtils.makeText(activity,"请输入搜索内容");
            } else {
                InputMethodUtils.hideSoftInputForView(textView);
                LecturesSearchHistoryEntity lecturesSearchHistoryEntity = new LecturesSearchHistoryEntity();
                lecturesSearchHistoryEntity.setHistory(textView.getText().toString());
                activity.historyList.add(lecturesSearchHistoryEntity);
                // Caps the history at five entries: with five entries, adding a sixth reaches size
                // 6, so the oldest entry, at index 0, is dropped.
                if (activity.historyList.size() == 6) {
                    activity.historyList.remove(0);
                }
                SearchForLiveVideoActivity.removeDuplicates(activity.historyList);
                String history = activity.gson.toJson(activity.historyList);
                FileCacheUtils.save(activity, "search_history_list", history);
                Intent intent = SearchLiveVideoResultActivity.newIntent(activity, textView.getText().toString());
                activity.startActivity(intent);
                activity.finish();
            }
            // The search action is reported as handled even when the query was empty, so no
            // default keyboard action follows; any other action returns false.
            handled = true;
        }
        return handled;
    }
}
