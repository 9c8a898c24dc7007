package com.peldenia.chcmu.pages.im;

import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;

import java.util.List;

class MarkMessagesReadTask implements Runnable {
    final GroupChatActivity activity;
    final List messages;

    MarkMessagesReadTask(GroupChatActivity activity, List list) {
        this.activity = activity;
        this.messages = list;
    }

    @Override
    public void run() {
        // Each element is cast to MessageEntity and given read status 1, with one database call
        // per message.
        for (MessageEntity entity : (List<MessageEntity>) messages) {
            IMDBManager.getInstance().updateMessageReadStatus(entity.getMsgId(), 1);
        }
    }
}
