/*
 * On gaining focus, scrolls the chat list to its last item and closes the emoji grid and the
 * add-others panel; losing focus does nothing.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

class ChatFocusChangeListener implements View.OnFocusChangeListener {
    final ChatActivity activity;

    ChatFocusChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.scrollToBottomListItem();
            // The visibility checks make repeated focus gains harmless, since a panel that is
            // already hidden is left alone.
            if (activity.emoGridView.getVisibility() == View.VISIBLE) {
                activity.emoGridView.setVisibility(View.GONE);
            }

            if (activity.addOthersPanel.getVisibility() == View.VISIBLE) {
                activity.addOthersPanel.setVisibility(View.GONE);
            }
        }

    }
}
