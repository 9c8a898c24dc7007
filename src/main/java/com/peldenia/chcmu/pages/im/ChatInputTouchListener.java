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
        // Action 0 is ACTION_DOWN. Visibility 0 is VISIBLE and 8 is GONE, so the grid and panel
        // close and the keyboard hides.
        if (event.getAction() == 0) {
            if (activity.emoGridView.getVisibility() == 0) {
                activity.emoGridView.setVisibility(8);
            }

            if (activity.addOthersPanel.getVisibility() == 0) {
                activity.addOthersPanel.setVisibility(8);
            }

            activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEditText.getWindowToken(), 0);
        }

        // Returns false so the touch still reaches the view.
        return false;
    }
}
