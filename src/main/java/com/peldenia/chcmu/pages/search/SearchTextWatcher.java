/*
 * Drives the doctor search screen from the input box: after every edit it shows or hides the clear
 * button and either reloads the whole history or filters it by the typed text.
 */
package com.peldenia.chcmu.pages.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typed text filters the search history; an empty box shows all of it.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchDoctorActivity activity;

    SearchTextWatcher(SearchDoctorActivity activity) {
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
        // Empty or null text hides the clear button, since there is nothing to clear, and reloads
        // the full history instead of filtering by an empty string.
        if (TextUtils.isEmpty(s)) {
            activity.clearInputButton.setVisibility(View.GONE);
            activity.loadHistory();
        } else {
            // Each keystroke refilters with the full current text: typing "zh" calls filterHistory
            // first with "z", then with "zh".
            activity.clearInputButton.setVisibility(View.VISIBLE);
            activity.filterHistory(s.toString());
        }
    }
}
