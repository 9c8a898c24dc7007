package com.torbevio.im;

import android.content.ContentValues;

import com.norrivia.app.utils.LogManager;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;

import rx.Observer;

/**
 * Result of sending the stored message oldMsgId through IMConversationManager. The stored row
 * gets the server's id, time, index and send state; subclasses receive sendMsgSuccess or
 * sendMsgError.
 */
public abstract class IMResponseObserver implements Observer<MessageEntity> {
    private String oldMsgId;

    public IMResponseObserver(String oldMsgId) {
        this.oldMsgId = oldMsgId;
    }

    @Override
    public void onError(Throwable e) {
        LogManager.log("send msg error:" + e.getMessage());
        ContentValues values = new ContentValues();
        values.put("msg_send_status", 19);
        IMDBManager.getInstance().update(oldMsgId, values);
        sendMsgError(oldMsgId);
    }

    @Override
    public void onNext(MessageEntity messageEntity) {
        ContentValues values = new ContentValues();
        values.put("msg_id", messageEntity.getMsgId());
        values.put("push_time", messageEntity.getPushTime());
        values.put("msg_send_status", 18);
        values.put("message_index", messageEntity.getIndex());
        IMDBManager.getInstance().update(oldMsgId, values);
        sendMsgSuccess(messageEntity);
    }

    @Override
    public void onCompleted() {
    }

    public abstract void sendMsgSuccess(MessageEntity messageEntity);

    public abstract void sendMsgError(String oldMsgId);
}
