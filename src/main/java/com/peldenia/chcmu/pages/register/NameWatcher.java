/*
 * Mirrors the name field of the registration success screen into the activity's doctorName after
 * every edit.
 */
package com.peldenia.chcmu.pages.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the doctor's name as typed.
 */
class NameWatcher implements TextWatcher {
    final NewRegisterSuccessActivity activity;

    NameWatcher(NewRegisterSuccessActivity activity) {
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
        // Stored as a plain String, so emptying the field leaves doctorName as an empty string,
        // not null.
        activity.doctorName = s.toString();
    }
}
