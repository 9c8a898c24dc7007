/*
 * Hides the soft keyboard on any touch of the view it is attached to, whenever some view holds
 * focus.
 */
package com.peldenia.chcmu.pages.login;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the fields hides the soft keyboard.
 */
class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    HideKeyboardOnTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no focused view there is no window token to hide from, so the call is skipped.
        if (activity.getCurrentFocus() != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the view's normal handling still runs.
        return false;
    }
}
