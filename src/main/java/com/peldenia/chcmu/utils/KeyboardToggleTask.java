/*
 * A TimerTask that shows the keyboard for editText with SHOW_FORCED when action is "open", and
 * hides it for editText's window token otherwise.
 */
package com.peldenia.chcmu.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class KeyboardToggleTask extends TimerTask {

    final EditText editText;
    final String action;

    KeyboardToggleTask(EditText editText, String action) {
        this.editText = editText;
        this.action = action;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any action other than "open" hides the keyboard, and a null action throws
        // NullPointerException.
        if (action.equals("open")) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } else {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
