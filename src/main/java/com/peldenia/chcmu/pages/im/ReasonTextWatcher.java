/*
 * Copies the reason field's text into CancelReasonActivity on every change.
 */
package com.peldenia.chcmu.pages.im;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the text typed as the "other" refund reason.
 */
class ReasonTextWatcher implements TextWatcher {

    final CancelReasonActivity activity;

    ReasonTextWatcher(CancelReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the whole current text s, not just the changed span; start, before and count are
        // unused. Clearing the field stores an empty sequence, not null.
        activity.otherReasonText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
