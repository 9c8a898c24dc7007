package com.peldenia.chcmu.pages.userspace;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups the card number in fours as it is typed. Formatting sets the text again, which comes
 * back here; the flag lets that pass.
 */
class CardNumberWatcher implements TextWatcher {
    final BankCardConfirmActivity activity;
    private boolean formatting;

    CardNumberWatcher(BankCardConfirmActivity activity) {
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
        if (formatting) {
            return;
        }
        formatting = true;
        activity.formatCardNumber();
        formatting = false;
    }
}
