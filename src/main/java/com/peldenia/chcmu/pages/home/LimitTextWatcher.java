/*
 * TextWatcher for EditTextActivity that ignores the before and during callbacks and recomputes the
 * length label once each edit has been applied.
 */
package com.peldenia.chcmu.pages.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the "used/allowed" length label in step with the text.
 */
class LimitTextWatcher implements TextWatcher {
    final EditTextActivity activity;

    LimitTextWatcher(EditTextActivity activity) {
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
        // Also runs for text set from code, not only for typing.
        activity.updateLimitText();
    }
}
