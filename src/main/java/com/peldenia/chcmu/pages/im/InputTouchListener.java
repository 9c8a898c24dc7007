/*
 * On every touch, forces the soft keyboard to show on the touched view. If that call returns true,
 * the emoji grid and extra-actions panel are hidden. ScrollToBottomRunnable2 then scrolls the chat
 * list 400 ms later.
 */
package com.peldenia.chcmu.pages.im;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputTouchListener implements View.OnTouchListener {

    final GroupChatActivity activity;

    InputTouchListener(GroupChatActivity ga) {
        activity = ga;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isShow = activity.inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        if (isShow) {
            // 弹出键盘时把表情面板隐藏掉
            if (activity.emoGridView.getVisibility() == View.VISIBLE) {
                activity.emoGridView.setVisibility(View.GONE);
            }
            if (activity.addOthersPanel.getVisibility() == View.VISIBLE) {
                activity.addOthersPanel.setVisibility(View.GONE);
            }
            // The scroll is delayed 400 ms instead of running at once; new Handler() binds to the
            // looper of the thread dispatching the touch.
            new Handler().postDelayed(new ScrollToBottomRunnable2(this), 400);
        }
        // Returning false lets the input view handle the touch itself as well.
        return false;
    }
}
