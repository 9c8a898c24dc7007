/*
 * A TimerTask that hides the soft keyboard for the view's window when the input method manager
 * reports active. It runs on the Timer's background thread, not the UI thread.
 */
package com.peldenia.chcmu.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class KeyboardHideTask extends TimerTask {

    final View view;

    KeyboardHideTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
}
