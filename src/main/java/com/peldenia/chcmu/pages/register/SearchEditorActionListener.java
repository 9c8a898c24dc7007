/*
 * Handles the keyboard's search action on the search field. Empty text shows a prompt toast;
 * otherwise the keyboard is hidden and the activity searches for the typed text.
 */
package com.peldenia.chcmu.pages.register;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.peldenia.utils.InputMethodUtils;

import dt.peldenia.com.basemodule.util.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final HospitalSearchActivity activity;

    SearchEditorActionListener(HospitalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_SEARCH is consumed, even when the text is empty; any other action
        // returns false so default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(v.getText().toString())) {
                ToastUtils.makeText(activity, "请输入搜索内容");
            } else {
                InputMethodUtils.hideSoftInputForView(activity.searchEdit);
                activity.searchHospitals(v.getText().toString());
            }
            handled = true;
        }
        return handled;
    }
}
