package com.peldenia.chcmu.pages.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The phone decides whether a code can be sent and whether login can be pressed.
 */
class PhoneNumberTextWatcher implements TextWatcher {
    final LoginAndRegisterActivity activity;

    PhoneNumberTextWatcher(LoginAndRegisterActivity activity) {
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
        activity.setCodeButtonEnabled(activity.codeSending);
        activity.updateLoginButton();
    }
}
