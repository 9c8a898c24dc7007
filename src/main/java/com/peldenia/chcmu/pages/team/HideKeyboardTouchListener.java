/*
 * Hides the soft keyboard when a touch begins, using the window token of whichever view currently
 * holds focus.
 */
package com.peldenia.chcmu.pages.team;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener{
    final TeamEditorActivity activity;

    HideKeyboardTouchListener(TeamEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // touch down code
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                activity.inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        // Returning false leaves the event unconsumed, so the view and its other listeners still
        // handle the touch.
        return false;
    }
}
