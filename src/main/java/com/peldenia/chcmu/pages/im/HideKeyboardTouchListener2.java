/*
 * On each finger-down, hides the emoji grid and the extra-actions panel if they are visible, then
 * closes the soft keyboard bound to the message input's window.
 */
package com.peldenia.chcmu.pages.im;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener2 implements View.OnTouchListener {

    final GroupChatActivity activity;

    HideKeyboardTouchListener2(GroupChatActivity ga) {
        activity = ga;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏表情面板
            if (activity.emoGridView.getVisibility() == View.VISIBLE) {
                activity.emoGridView.setVisibility(View.GONE);
            }
            if (activity.addOthersPanel.getVisibility() == View.VISIBLE) {
                activity.addOthersPanel.setVisibility(View.GONE);
            }
            // 隐藏键盘
            activity.inputMethodManager.hideSoftInputFromWindow(activity.messageText.getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles its own
        // scrolling and clicks.
        return false;
    }
}
