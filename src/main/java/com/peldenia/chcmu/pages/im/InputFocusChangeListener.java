/*
 * When the message input gains focus, scrolls the chat list to the bottom and closes the emoji
 * grid and the extras panel; losing focus changes nothing.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

/**
 * 输入框焦点变化监听
 *
 */
class InputFocusChangeListener implements View.OnFocusChangeListener {
    final DoctorChatActivity activity;

    InputFocusChangeListener(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.scrollToBottomListItem();
            if (activity.emoGridView.getVisibility() == View.VISIBLE) {
                activity.emoGridView.setVisibility(View.GONE);
            }
            if (activity.addOthersPanel.getVisibility() == View.VISIBLE) {
                activity.addOthersPanel.setVisibility(View.GONE);
            }
        }
    }
}
