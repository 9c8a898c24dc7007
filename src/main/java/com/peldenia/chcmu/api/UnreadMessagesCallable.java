package com.peldenia.chcmu.api;

import com.torbevio.im.IMChatManager;
import com.torbevio.im.db.IMDBManager;

import java.util.concurrent.Callable;

/**
 * True when the signed-in doctor has any unread IM message, session notices left out.
 */
final class UnreadMessagesCallable implements Callable<Boolean> {

    @Override
    public Boolean call() {
        return IMDBManager.getInstance().queryUnreadCount(IMChatManager.getInstance().getUserId()) > 0;
    }
}
