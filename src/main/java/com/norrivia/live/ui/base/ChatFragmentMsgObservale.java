/*
 * Holds the latest chat message list and pushes each new list to its observers. An observer added
 * after a list was set receives it immediately; one added before the first setNewMessage receives
 * nothing until then.
 */
package com.norrivia.live.ui.base;

import com.torbevio.im.entity.MessageEntity;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ChatFragmentMsgObservale extends Observable  {
    private List<MessageEntity> messageList;
    public void setNewMessage(List<MessageEntity> messageList)
    {
        this.messageList = messageList;
        setChanged();
        notifyObservers(messageList);
    }
    public List<MessageEntity> getMessageList(){
        return  messageList;
    }

    @Override
    public void addObserver(Observer observer) {
        super.addObserver(observer);
        if(messageList!=null) {
            observer.update(ChatFragmentMsgObservale.this, messageList);
        }
    }
}
