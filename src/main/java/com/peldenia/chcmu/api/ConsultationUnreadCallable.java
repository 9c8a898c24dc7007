package com.peldenia.chcmu.api;

import com.torbevio.im.IMMessageManager;
import com.torbevio.im.db.IMDBManager;

import java.util.concurrent.Callable;

/**
 * Counts the unread messages that belong to a patient service (consultations).
 */
final class ConsultationUnreadCallable implements Callable<Integer> {

    @Override
    public Integer call() {
        return IMDBManager.getInstance().getUnreadCountByMessageType(IMMessageManager.MessageType.PATIENT);
    }
}
