/*
 * Sets the read status of every message in a list to 1 through IMDBManager and yields true; a null
 * or empty list changes nothing and still yields true.
 */
package com.norrivia.consulation.api;

import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;

import java.util.List;

import rx.functions.Func1;

final class MessageDao$18 implements Func1 {

    @Override
    public Object call(java.lang.Object messageEntities) {
        return markMessagesRead((List<MessageEntity>) messageEntities);
    }

    public Boolean markMessagesRead(List<MessageEntity> messageEntities) {
        Boolean ret = true;
        if (messageEntities != null && messageEntities.size() > 0) {
            for (MessageEntity messageEntity : messageEntities) {
                IMDBManager.getInstance().updateMessageReadStatus(messageEntity.getMsgId(), 1);
            }
        }
        return ret;
    }
}
