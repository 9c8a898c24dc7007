/*
 * Builds where clauses with ? placeholders and passes them, with matching argument arrays, to the
 * IMDBManager singleton's query to load MessageEntity lists. Each method is a stateless static
 * lookup, and the argument array must follow the placeholder order in the clause.
 */
package com.norrivia.consulation.api;

import android.content.Context;

import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;

import java.util.List;

/**
 * 消息访问类
 */
public class MessageDBDao {

    /**
     * 根据会话类型获取消息记录
     */
    public static List<MessageEntity> getMessagesBySessionType(Context context, String owner_id, String sessionType) {
        // Produces "owner_id= ? and session_type= ?". The values are bound through selections
        // rather than joined into the SQL text.
        StringBuilder sb = new StringBuilder();
        sb.append("owner_id").append("= ?");
        sb.append(" and ");
        sb.append("session_type").append("= ?");

        String selections[] = {owner_id, sessionType};

        return IMDBManager.getInstance().query(sb.toString(), selections, "service_id");
    }

    /**
     * 根据消息类型获取消息记录
     */
    public static List<MessageEntity> getMessagesByMsgType(Context context, String owner_id, String msgType) {
        StringBuilder sb = new StringBuilder();
        sb.append("owner_id").append("= ?");
        sb.append(" and ");
        sb.append("msg_type").append("= ?");

        String selections[] = {owner_id, msgType};

        return IMDBManager.getInstance().query(sb.toString(), selections, "service_id");
    }

    /**
     * 获取会话中指定消息类型的未读消息
     */
    public static List<MessageEntity> getUnreadMessages(Context context, String owner_id, String msgType, String sessionId) {
        StringBuilder sb = new StringBuilder();
        sb.append("owner_id").append("= ?");                      //...用户ID
        sb.append(" and ");
        sb.append("msg_type").append("= ? ");                     //...消息类型
        sb.append(" and ");
        sb.append("msg_read_status").append("= ? ");              //...未读
        sb.append(" and ");
        sb.append("session_id").append("= ?");                    //...会话

        // The read status is bound as the string "0". The four values line up, in order, with
        // owner_id, msg_type, msg_read_status and session_id.
        String selections[] = {owner_id, msgType, String.valueOf(0), sessionId};

        // Passes null as the third argument, where the two lookups above pass "service_id".
        return IMDBManager.getInstance().query(sb.toString(), selections, null);
    }

}
