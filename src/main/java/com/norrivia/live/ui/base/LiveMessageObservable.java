/*
 * Observable that holds a message type and a message id; setData records both and marks the object
 * changed.
 */
package com.norrivia.live.ui.base;

import com.torbevio.im.entity.MessageEntity;

import java.util.List;
import java.util.Observable;

public class LiveMessageObservable extends Observable {

    public static final int TYPE_RECEIVEMESSAGE=2;
    public static final int TYPE_NOTIFY=1;
    private int type;
    private String msgId;

    /**
     * Overwrites the previous type and id and sets the changed flag that
     * Observable.notifyObservers checks.
     */
    public void setData(int type,String msgId){
        this.type=type;
        this.msgId=msgId;
        setChanged();
    }

    public void setReceivemessage(List<MessageEntity> messageEntityList) {
    }

    public void setNotifyMsg(MessageEntity entity) {
    }



}
