/*
 * Watches the hospital search box and, when it is emptied, asks the activity to show its result
 * state again.
 */
package com.peldenia.chcmu.pages.register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Emptying the search box shows the last result list again.
 */
class SearchTextWatcher implements TextWatcher {
    final HospitalSearchActivity activity;

    SearchTextWatcher(HospitalSearchActivity activity) {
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
        // TextUtils.isEmpty treats null and zero length alike; non-empty text does nothing here,
        // so typing alone never starts a search.
        if (TextUtils.isEmpty(s)) {
            activity.showResultState();
        }
    }
}
