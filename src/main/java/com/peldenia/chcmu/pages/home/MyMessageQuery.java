/*
 * Runs off the main thread as a Callable: reads the user's notices for one sqlStr and then sets
 * them read.
 */
package com.peldenia.chcmu.pages.home;

import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the notices of one message list and marks them read.
 */
class MyMessageQuery implements Callable<List<MessageEntity>> {
    final String userId;
    final String sqlStr;

    MyMessageQuery(String userId, String sqlStr) {
        this.userId = userId;
        this.sqlStr = sqlStr;
    }

    @Override
    public List<MessageEntity> call() {
        List<MessageEntity> messages = IMDBManager.getInstance().queryMyMessage(userId, sqlStr);
        // Keyed by sqlStr alone, without userId. It runs after the read, so the list is already
        // loaded before any flag changes.
        IMDBManager.getInstance().updateMessageReadStatusBySort(sqlStr);
        return messages;
    }
}
