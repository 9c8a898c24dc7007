package com.peldenia.chcmu.pages.im;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChatEditTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatEditTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The panels close only if the keyboard request is accepted. Every touch event then posts
        // a new scroll 400 ms later, after the keyboard has had time to open.
        if (activity.inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)) {
            if (activity.emoGridView.getVisibility() == View.VISIBLE) {
                activity.emoGridView.setVisibility(View.GONE);
            }

            if (activity.addOthersPanel.getVisibility() == View.VISIBLE) {
                activity.addOthersPanel.setVisibility(View.GONE);
            }
        }

        (new Handler()).postDelayed(new ScrollToBottomRunnable3(this), 400L);
        return false;
    }

}
