/*
 * Re-evaluates the login button after every edit of the password field.
 */
package com.peldenia.chcmu.pages.login;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPasswordTextWatcher implements TextWatcher {
    final LoginAndRegisterActivity activity;

    LoginPasswordTextWatcher(LoginAndRegisterActivity activity) {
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
        // Runs once each edit is complete, so the button sees the final text.
        activity.updateLoginButton();
    }
}
