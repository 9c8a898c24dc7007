package com.peldenia.chcmu.pages.child.home.mvp;

import com.torbevio.im.IMChatManager;
import com.torbevio.im.db.IMDBManager;

import java.util.concurrent.Callable;

/**
 * Counts the unread IM messages of the signed-in doctor, session notices left out.
 */
class UnreadCountCallable implements Callable<Integer> {

    @Override
    public Integer call() {
        return IMDBManager.getInstance().queryUnreadCount(IMChatManager.getInstance().getUserId());
    }
}
