/*
 * On each ACTION_DOWN, closes the emoji grid, the extras panel and the soft keyboard, using the
 * message input's window token to hide the keyboard. Other actions of the same gesture are
 * ignored. It returns false, so the touch is not consumed.
 */
package com.peldenia.chcmu.pages.im;

import android.view.MotionEvent;
import android.view.View;

/**
 * 隐藏键盘
 */
class HideKeyboardTouchListener implements View.OnTouchListener {
    final DoctorChatActivity activity;

    HideKeyboardTouchListener(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.emoGridView.getVisibility() == View.VISIBLE) {
                activity.emoGridView.setVisibility(View.GONE);
            }
            if (activity.addOthersPanel.getVisibility() == View.VISIBLE) {
                activity.addOthersPanel.setVisibility(View.GONE);
            }
            activity.inputMethodManager.hideSoftInputFromWindow(activity.messageInput.getWindowToken(), 0);
        }
        return false;
    }
}
