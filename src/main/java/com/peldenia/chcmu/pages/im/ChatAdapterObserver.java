/*
 * Jumps the chat list to its last item on the first adapter data change only.
 */
package com.peldenia.chcmu.pages.im;

import android.database.DataSetObserver;

class ChatAdapterObserver extends DataSetObserver {
    final ChatActivity activity;

    ChatAdapterObserver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        if (activity.isFirstLoad) {
            activity.scrollToBottomListItem();
            // Clearing the flag keeps later data changes from forcing the list back to the bottom.
            activity.isFirstLoad = false;
        }

    }
}
