/*
 * Touch listener that, when a press starts, clears the emoji grid and the add-others panel and
 * dismisses the soft keyboard, then lets the touch carry on to the view.
 */
package com.peldenia.chcmu.pages.im;

import android.view.MotionEvent;
import android.view.View;

class ChatInputTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatInputTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // On ACTION_DOWN the grid and panel close and the keyboard hides.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.emoGridView.getVisibility() == View.VISIBLE) {
                activity.emoGridView.setVisibility(View.GONE);
            }

            if (activity.addOthersPanel.getVisibility() == View.VISIBLE) {
                activity.addOthersPanel.setVisibility(View.GONE);
            }

            // The token comes from inputEditText, so the keyboard is hidden for the input field's
            // window whichever view this listener is attached to.
            activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
        }

        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still run; moves and ups pass through untouched.
        return false;
    }
}
