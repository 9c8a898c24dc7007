package com.peldenia.chcmu.pages.im;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 触摸时弹出键盘，并关闭表情和更多面板
 */
class ChatTouchListener implements View.OnTouchListener {
    final DoctorChatActivity activity;

    ChatTouchListener(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The panels close and the delayed scroll runs only if the keyboard request succeeds.
        // Returning false leaves the touch unconsumed.
        if (activity.inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED)) {
            if (activity.emoGridView.getVisibility() == View.VISIBLE) {
                activity.emoGridView.setVisibility(View.GONE);
            }
            if (activity.addOthersPanel.getVisibility() == View.VISIBLE) {
                activity.addOthersPanel.setVisibility(View.GONE);
            }
            // The scroll runs 400 ms later, after the keyboard has had time to resize the layout.
            new Handler().postDelayed(new ScrollToBottomRunnable(this), 400);
        }
        return false;
    }
}
