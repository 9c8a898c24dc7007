/*
 * Turns a list of message entities into its size as an Integer, counting a null list as 0; the
 * untyped call casts and delegates.
 */
package com.norrivia.consulation.api;

import com.torbevio.im.entity.MessageEntity;

import java.util.List;

import rx.functions.Func1;

final class MessageDao$19 implements Func1 {

    @Override
    public Object call(java.lang.Object messageEntities) {
        return countMessages((List<MessageEntity>) messageEntities);
    }

    public Integer countMessages(List<MessageEntity> messageEntities) {
        Integer ret = 0;
        if (null != messageEntities) {
            ret = messageEntities.size();
        }
        return ret;
    }
}
