/*
 * Debounces the disease search on text input. Every edit cancels the handler's pending work.
 * Non-empty text shows the delete icon and schedules a new SearchRunnable one second later, while
 * empty text hides the icon and clears and hides the results.
 */
package com.peldenia.chcmu.pages.userspace;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.peldenia.chcmu.R;

/**
 * 查找疾病的文本监听器.
 *
 */
class DiseaseSearchTextWatcher implements TextWatcher {

    final DiseaseActivity activity;

    DiseaseSearchTextWatcher(DiseaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null token removes every pending callback and message, so typing "a" then "ab" within
        // a second runs only the search for "ab".
        activity.handler.removeCallbacksAndMessages(null);
        //如果内容不为空，则进行查询
        if (TextUtils.isEmpty(s)) {
            activity.findViewById(R.id.image_delete).setVisibility(View.GONE);
            activity.resultAdapter.diseases.clear();
            activity.resultAdapter.notifyDataSetChanged();
            activity.findViewById(R.id.search_result).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.image_delete).setVisibility(View.VISIBLE);
            activity.handler.postDelayed(activity.new SearchRunnable(String.valueOf(s)), 1000);
        }
    }
}
