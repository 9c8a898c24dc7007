/*
 * Watches LoginActivity's password field so the activity knows the text has been edited.
 */
package com.peldenia.chcmu.pages.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A typed password is plain text, so it is hashed before sending.
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change at all, including deleting one character, sets md5Flag; nothing here clears
        // it.
        activity.md5Flag = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
