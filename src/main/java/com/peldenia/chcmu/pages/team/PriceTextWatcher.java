/*
 * Keeps TeamEditorActivity's price field starting with "¥" and capped at maxPrice. The text before
 * each edit is saved. After the edit, a missing prefix is restored, text failing pricePattern is
 * rolled back, and an amount above maxPrice is replaced by maxPrice.
 */
package com.peldenia.chcmu.pages.team;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher{
    final TeamEditorActivity activity;

    PriceTextWatcher(TeamEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saved so that an edit failing pricePattern can be undone in afterTextChanged.
        activity.yuanPrefix = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newText = s.toString();
        if (newText.startsWith("¥")) {
            // A lone "¥" is left as it is, so the field may hold no digits.
            if (newText.length() >= 2) {
                newText = newText.substring(1);
                if (activity.pricePattern.matcher(newText).matches()) {
                    // With maxPrice 500, typing "¥800" turns the field into "¥500" with the cursor
                    // at the end.
                    if (Integer.valueOf(newText) > activity.maxPrice) {
                        activity.priceEdit.setText("¥" + activity.maxPrice);
                        activity.priceEdit.setSelection(activity.priceEdit.length());
                    }
                } else {
                    activity.priceEdit.setText(activity.yuanPrefix);
                    activity.priceEdit.setSelection(activity.priceEdit.length());
                }
            }
        } else {
            activity.priceEdit.setText("¥");
            activity.priceEdit.setSelection(activity.priceEdit.length());
        }
    }
}
