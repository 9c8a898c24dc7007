/*
 * When the message input gains focus, scrolls the chat list to its bottom item and hides any
 * showing emoji grid or extra-actions panel.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

class InputFocusChangeListener2 implements View.OnFocusChangeListener {

    final GroupChatActivity activity;

    InputFocusChangeListener2(GroupChatActivity ga) {
        activity = ga;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, so panels opened afterwards stay as they are.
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
