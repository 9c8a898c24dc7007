/*
 * Data-set observer that scrolls the chat list to the bottom on the first change while isFirstLoad
 * is set. It then clears the flag, so later changes leave the scroll position alone.
 */
package com.peldenia.chcmu.pages.im;

import android.database.DataSetObserver;

class ScrollToBottomObserver extends DataSetObserver {
    final GroupChatActivity activity;

    ScrollToBottomObserver(GroupChatActivity ga) {
        activity = ga;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        if (activity.isFirstLoad) {
            activity.scrollToBottomListItem();
            activity.isFirstLoad = false;
        }
    }
}
