/*
 * Reports a send outcome: success with a server detail message id and new message, failure with
 * error code and cause, or timeout.
 */
package com.torbevio.im.callback;

import com.torbevio.im.entity.MessageEntity;

public interface MessageSendCallback
{
    void onSuccess(String serverDetailMsgId, MessageEntity newMessage);

    void onFailed(MessageEntity messageEntity, String errCode, Throwable e);

    void onTimeout(MessageEntity messageEntity);
}
