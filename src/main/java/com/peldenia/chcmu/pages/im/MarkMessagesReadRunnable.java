/*
 * Writes read status 1 to the IM database for each message id in the list, with one update per
 * message. Elements must be MessageEntity, because each one is cast before use.
 */
package com.peldenia.chcmu.pages.im;

import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;

import java.util.List;

/**
 * 标记消息已读
 */
class MarkMessagesReadRunnable implements Runnable {
    final DoctorChatActivity activity;
    final List messages;

    MarkMessagesReadRunnable(DoctorChatActivity activity, List messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public void run() {
        for (Object object : messages) {
            MessageEntity msg = (MessageEntity) object;
            IMDBManager.getInstance().updateMessageReadStatus(msg.getMsgId(), 1);

        }
    }
}
