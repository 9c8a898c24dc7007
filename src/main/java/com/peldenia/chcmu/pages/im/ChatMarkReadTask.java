/*
 * Writes read status 1 to the local IM database for each message in the list given at
 * construction, logging the count first; a null or empty list does nothing.
 */
package com.peldenia.chcmu.pages.im;

import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;
import com.peldenia.chcmu.utils.LogUtils2;

import java.util.List;

/**
 * Task that marks the given messages as read in the local DB.
 */
class ChatMarkReadTask implements Runnable {

    final ChatActivity activity;
    final List unreadMessages;

    ChatMarkReadTask(ChatActivity activity, List unreadMessages) {
        this.activity = activity;
        this.unreadMessages = unreadMessages;
    }

    @Override
    public void run() {
        if (unreadMessages != null && !unreadMessages.isEmpty()) {
            LogUtils2.i(ChatActivity.TAG, "ChatActivity loadFirst: 收到 " + unreadMessages.size() + "条未读消息");
            // The raw list is cast element by element to MessageEntity, so any other element type
            // fails with a ClassCastException.
            for (MessageEntity entity : (List<MessageEntity>) unreadMessages) {
                IMDBManager.getInstance().updateMessageReadStatus(entity.getMsgId(), 1);
            }
        }
    }
}
