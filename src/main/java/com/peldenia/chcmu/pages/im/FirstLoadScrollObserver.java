/*
 * Scrolls the chat list to the bottom on the first data change only; clearing isFirstLoad keeps
 * later adapter changes from moving the list.
 */
package com.peldenia.chcmu.pages.im;

import android.database.DataSetObserver;

/**
 * 消息加载完成监听
 */
class FirstLoadScrollObserver extends DataSetObserver {
    final DoctorChatActivity activity;

    FirstLoadScrollObserver(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        if (activity. isFirstLoad) {
            activity.scrollToBottomListItem();
            activity.isFirstLoad = false;
        }
    }
}
