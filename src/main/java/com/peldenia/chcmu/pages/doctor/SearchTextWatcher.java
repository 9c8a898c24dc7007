/*
 * Watches the search box, showing the clear button while the text holds anything besides spaces
 * and keeping the text, with spaces stripped, in activity.code.
 */
package com.peldenia.chcmu.pages.doctor;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final SearchDoctorResultActivity activity;

    SearchTextWatcher(SearchDoctorResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read from searchEdit rather than from s, with every space removed; for
        // example, " a b " becomes "ab".
        String str = activity.searchEdit.getText().toString().replaceAll(" ", "");
        // Blank text hides the button but leaves code at its last non-blank value.
        if (TextUtils.isEmpty(str))
            activity.clearButton.setVisibility(View.INVISIBLE);
        else {
            activity.code = str;
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
