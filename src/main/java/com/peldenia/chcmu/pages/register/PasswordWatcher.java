package com.peldenia.chcmu.pages.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Register is enabled once the code has checked out and the password has at least 6 characters.
 */
class PasswordWatcher implements TextWatcher {
    final NewRegisterActivity activity;

    PasswordWatcher(NewRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.setButtonEnabled(activity.registerButton, activity.codeChecked && s.length() >= 6);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
