/*
 * Marks each message in the given list as read by writing read status 1 to the IM database, one
 * update per message id.
 */
package com.peldenia.chcmu.pages.im;

import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;

import java.util.List;

class MarkMessagesReadRunnable2 implements Runnable {

    final GroupChatActivity activity;
    /**
     * This is a raw List; run casts it to List<MessageEntity>, so any other element type fails
     * with ClassCastException during the loop.
     */
    final List recMsgs;

    MarkMessagesReadRunnable2(GroupChatActivity ga, List messages) {
        activity = ga;
        recMsgs = messages;
    }

    @Override
    public void run() {
        for (MessageEntity msg : (List<MessageEntity>) recMsgs) {
            IMDBManager.getInstance().updateMessageReadStatus(msg.getMsgId(), 1);
        }
    }
}
