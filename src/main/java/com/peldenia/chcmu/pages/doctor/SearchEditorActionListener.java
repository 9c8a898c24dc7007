/*
 * Runs the activity's search when the keyboard's search action fires and reports that action as
 * handled. Other editor actions return false, so the default handling still runs.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchDoctorResultActivity activity;

    SearchEditorActionListener(SearchDoctorResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean bl = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.updateSearchState();
            bl = true;
        }
        return bl;
    }
}
