/*
 * Text watcher that reruns the invite search in InviteSearchActivity with the current text on each
 * edit, including deletions that empty the field. The before and after callbacks do nothing.
 */
package com.peldenia.chcmu.pages.team;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches again on every change of the search text.
 */
class RightAsideClickListener implements TextWatcher {
    final InviteSearchActivity activity;

    RightAsideClickListener(InviteSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.searchPatients(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
