package com.torbevio.im;

import com.torbevio.im.entity.MessageEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未读消息缓存：按会话 id 暂存收到但还未显示的消息，聊天页面打开或刷新时取走。
 */
public class IMUnreadMessageManager {
    private static IMUnreadMessageManager instance;
    private final Map<String, List<MessageEntity>> unreadMessages = new HashMap<>();

    public static IMUnreadMessageManager getInstance() {
        synchronized (IMUnreadMessageManager.class) {
            if (instance == null) {
                instance = new IMUnreadMessageManager();
            }
            return instance;
        }
    }

    public synchronized void add(String sessionId, MessageEntity messageEntity) {
        List<MessageEntity> list = unreadMessages.get(sessionId);
        if (list == null) {
            list = new ArrayList<>();
            unreadMessages.put(sessionId, list);
        }
        for (MessageEntity item : list) {
            if (item.getMsgId() != null && item.getMsgId().equals(messageEntity.getMsgId())) {
                return;
            }
        }
        list.add(messageEntity);
    }

    public synchronized void addList(String sessionId, List<MessageEntity> messageEntities) {
        for (MessageEntity messageEntity : messageEntities) {
            add(sessionId, messageEntity);
        }
    }

    /**
     * 取走并清空会话下的未读消息
     */
    public synchronized List<MessageEntity> pop(String sessionId) {
        return unreadMessages.remove(sessionId);
    }

    public synchronized int getUnreadMessageCount(String sessionId) {
        List<MessageEntity> list = unreadMessages.get(sessionId);
        return list == null ? 0 : list.size();
    }

    public synchronized void clearMessage() {
        unreadMessages.clear();
    }
}
