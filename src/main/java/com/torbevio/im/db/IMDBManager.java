package com.torbevio.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.torbevio.im.IMChatManager;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.IMOptions;
import com.torbevio.im.entity.IMCardEntity;
import com.torbevio.im.entity.MessageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IMDBManager {
    private static final String TAG = IMDBManager.class.getSimpleName();
    private IMDBHelper imDBHelper;

    private static IMOptions imOptions = IMChatManager.getInstance().getImOptions();
    private static IMDBManager instance;

    public static IMDBManager getInstance() {
        synchronized (IMDBManager.class) {
            if (instance == null) {
                instance = new IMDBManager(imOptions.getApplicationContext());
            }
        }

        return instance;
    }

    private IMDBManager(Context context) {
        imDBHelper = new IMDBHelper(context, "imdb.db", null, 2);
    }

    /**
     * 保存一条消息信息，已存在相同序号的消息则更新
     */
    public synchronized long saveMessage(MessageEntity info, boolean isSend) throws Exception {
        Log.d(TAG, "IMDBManager saveMessage begin :" + info);

        SQLiteDatabase db = this.imDBHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            long rows = 0;
            cursor = db.query("t_messages", new String[]{"COUNT(*)"}, "message_index=? and owner_id=?",
                    new String[]{String.valueOf(info.getIndex()), String.valueOf(IMChatManager.getInstance().getUserId())}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                rows = cursor.getInt(0);
            }

            ContentValues cv = new ContentValues();
            cv.put("owner_id", IMChatManager.getInstance().getUserId());
            cv.put("session_id", info.getSessionId());
            cv.put("session_type", info.getSessionType());
            cv.put("msg_id", info.getMsgId());
            cv.put("from_id", info.getFromId());
            cv.put("from_name", info.getFromName());
            cv.put("to_id", info.getToId());
            cv.put("service_id", info.getServiceId());
            cv.put("time", info.getTime());
            cv.put("push_time", info.getPushTime());
            cv.put("msg_type", info.getMsgType());
            cv.put("msg_display_type", info.getMsgDisplayType());
            cv.put("msg_overview", info.getMsgOverview());
            cv.put("msg_send_status", info.getMsgSendStatus());
            cv.put("msg_read_status", info.getMsgReadStatus());
            cv.put("is_send", isSend ? 1 : 2);
            cv.put("msg_content", info.getMessageContent());
            cv.put("message_payload", info.getPayLoad());
            cv.put("message_index", info.getIndex());

            cv.put("create_time", System.currentTimeMillis());
            cv.put("update_time", System.currentTimeMillis());

            long result = 0;
            if (rows <= 0) {
                result = db.insert("t_messages", null, cv);
            } else {
                result = db.update("t_messages", cv, "message_index=? and owner_id=?",
                        new String[]{String.valueOf(info.getIndex()), String.valueOf(IMChatManager.getInstance().getUserId())});
            }
            if (cursor != null) cursor.close();
            Log.d(TAG, "IMDBManager saveMessage finish, result:" + result);
            return result;
        } finally {
            if (cursor != null) cursor.close();
        }
    }


    /**
     * 删除一条消息
     */
    public synchronized int deleteMessage(String msgId) {
        Log.d(TAG, "IMDBManager deleteMessage msgId: " + msgId);
        SQLiteDatabase db = this.imDBHelper.getWritableDatabase();
        int result = db.delete("t_messages", "msg_id = ?",
                new String[]{msgId});
        Log.d(TAG, "IMDBManager deleteMessage result: " + result);
        return result;
    }

    /**
     * 删除一条会话下的所有消息
     */
    public synchronized int deleteMessageBySessionId(String sessionId, String userId) {
        SQLiteDatabase db = this.imDBHelper.getWritableDatabase();
        int result = db.delete("t_messages", "session_id = ? and "
                + "owner_id = ?", new String[]{sessionId, userId});
        return result;
    }

    /**
     * 清空消息表
     */
    public synchronized int clearMessage() {
        SQLiteDatabase db = this.imDBHelper.getWritableDatabase();
        int result = db.delete("t_messages", null, null);
        Log.d(TAG, "IMDBManager deleteMessage result: " + result);
        return result;
    }

    /**
     * 根据消息id更新一条消息
     */
    public synchronized int update(String msgId, ContentValues cv) {
        Log.d(TAG, "IMDBManager update msgId:" + msgId);
        SQLiteDatabase db = this.imDBHelper.getWritableDatabase();
        int result = db.update("t_messages", cv, "msg_id = ?",
                new String[]{msgId});
        Log.d(TAG, "IMDBManager update result:" + result);
        return result;
    }

    /**
     * 更新消息内容
     */
    public synchronized int updateMessageContent(String msgId, String content) {
        Log.d(TAG, "IMDBManager update MessageContent for msgId: [" + msgId + "],[" + content + "]");
        SQLiteDatabase db = this.imDBHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("msg_content", content);
        int result = db.update("t_messages", cv, "msg_id = ?",
                new String[]{msgId});
        Log.d(TAG, "IMDBManager update result:" + result);
        return result;
    }

    /**
     * 更新信息的发送状态
     */
    public synchronized int updateMessageSendStatus(String msgId, int sendStatus) {
        Log.d(TAG, "IMDBManager updateMessageSendStatus msgId:" + msgId + ",status:" + sendStatus);
        SQLiteDatabase db = this.imDBHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("msg_send_status", sendStatus);
        int result = db.update("t_messages", cv, "msg_id = ?",
                new String[]{msgId});
        Log.d(TAG, "IMDBManager updateMessageSendStatus result:" + result);
        return result;
    }

    /**
     * 更新已读标识
     */
    public synchronized int updateMessageReadStatus(String msgId, int readStatus) {
        Log.d(TAG, "IMDBManager updateMessageReadStatus msgId:" + msgId + ",status:" + readStatus);
        SQLiteDatabase db = this.imDBHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("msg_read_status", readStatus);
        int result = db.update("t_messages", cv, "msg_id = ?",
                new String[]{msgId});
        Log.d(TAG, "IMDBManager updateMessageReadStatus result:" + result);
        return result;
    }

    /**
     * 更新会话中对应消息的已读状态
     */
    public synchronized int updateMessageAleradyReadBySessionId(String sessionId) {
        SQLiteDatabase db = imDBHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("msg_read_status", 2);
        int result = db.update("t_messages", cv, "session_id = ?",
                new String[]{sessionId});
        Log.d(TAG, "IMDBManager updateMessageReadStatus result:" + result);
        return result;
    }

    /**
     * 查询sessionId对应的会话消息中未读消息的数量
     */
    public synchronized int queryUnreadCountBySessionId(String ownerId, String sessionId) {
        int unreadCount = 0;
        try {
            SQLiteDatabase db = this.imDBHelper.getReadableDatabase();
            Cursor cursor = db.query("t_messages", null, "msg_read_status = ?" +
                            " and owner_id = ?" +
                            " and session_id = ?",
                    new String[]{String.valueOf(0), ownerId, sessionId}, null, null, null);
            if (cursor != null) {
                unreadCount = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return unreadCount;
    }

    /**
     * 查询未读消息的数量 - 不查询会话消息
     */
    public synchronized int queryUnreadCount(String ownerId) {
        int unreadCount = 0;
        try {
            SQLiteDatabase db = this.imDBHelper.getReadableDatabase();
            Cursor cursor = db.query("t_messages", null, "msg_read_status = ?" +
                            " and owner_id = ?" +
                            " and session_id != ?",
                    new String[]{String.valueOf(0), ownerId, "S1&"}, null, null, null);
            if (cursor != null) {
                unreadCount = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return unreadCount;
    }

    /**
     * 查询一个会话下的消息
     */
    public synchronized List<MessageEntity> queryHistoryMessage(String userId, String sessionId, int offset, int count, double maxIndex) {
        List<MessageEntity> messagesList = null;
        SQLiteDatabase db = this.imDBHelper.getReadableDatabase();
        StringBuilder searchSb = new StringBuilder();
        searchSb.append("owner_id").append("= ?")
                .append(" and ").append("session_id").append("= ?")
                .append(" and ").append("session_type").append("= ?");

        String[] selectionArgs = null;
        // maxIndex 大于0，只查询序号小于该值的记录
        if (maxIndex > 0) {
            searchSb.append(" and ").append("message_index").append("< ?");
            selectionArgs = new String[]{userId, sessionId, "40", String.valueOf(maxIndex)};
        } else {
            selectionArgs = new String[]{userId, sessionId, "40"};
        }

        // 按照 index desc 排序分页查询
        StringBuilder limitSb = new StringBuilder();
        limitSb.append(offset).append(",").append(count);
        String orderBy = "message_index desc";

        Cursor cursor = db.query("t_messages", null, searchSb.toString(), selectionArgs, null, null, orderBy, limitSb.toString());
        if (cursor != null) {
            messagesList = new ArrayList<>();
            while (cursor.moveToNext()) {
                MessageEntity info = new MessageEntity();
                info.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                info.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                info.setSend(cursor.getInt(cursor.getColumnIndex("is_send")) == 1);
                info.setOwnerId(cursor.getString(cursor.getColumnIndex("owner_id")));
                info.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
                info.setSessionType(cursor.getString(cursor.getColumnIndex("session_type")));
                info.setServiceId(cursor.getString(cursor.getColumnIndex("service_id")));
                info.setFromId(cursor.getString(cursor.getColumnIndex("from_id")));
                info.setFromName(cursor.getString(cursor.getColumnIndex("from_name")));
                info.setToId(cursor.getString(cursor.getColumnIndex("to_id")));
                info.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                info.setPushTime(cursor.getLong(cursor.getColumnIndex("push_time")));
                info.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
                info.setMsgDisplayType(cursor.getInt(cursor.getColumnIndex("msg_display_type")));
                info.setMsgOverview(cursor.getString(cursor.getColumnIndex("msg_overview")));
                info.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
                info.setPayLoad(cursor.getString(cursor.getColumnIndex("message_payload")));
                info.setMsgSendStatus(cursor.getInt(cursor.getColumnIndex("msg_send_status")));
                info.setMsgReadStatus(cursor.getInt(cursor.getColumnIndex("msg_read_status")));
                info.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                info.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                info.setIndex(cursor.getDouble(cursor.getColumnIndex("message_index")));
                if(info.getMsgDisplayType() == 35){
                    MessageEntity.AudioInfo aInfo = info.decodeAudioInfo(info.getMsgContent());
                    info.setPath(aInfo.getPath());
                    info.setUrl(aInfo.getUrl());
                    info.setPlayTime(aInfo.getpTime());
                }else if (info.getMsgDisplayType() == 36){
                    MessageEntity.VideoInfo vInfo = info.decodeVideoInfo(info.getMsgContent());
                    info.setPath(vInfo.getPath());
                    info.setUrl(vInfo.getUrl());
                    info.setPlayTime(vInfo.getpTime());
                    info.setThumbnailUrl(vInfo.getThumbnails());
                    info.setThumbnailPath(vInfo.getThumbnailPath());
                }else if(info.getMsgDisplayType() == 34){
                    MessageEntity.PicInfo pInfo = info.decodePicInfo(info.getMsgContent());
                    info.setPath(pInfo.getPath());
                    info.setUrl(pInfo.getUrl());
                }else if (info.getMsgDisplayType() == 37) {
                    MessageEntity.CardInfo cInfo = info.decodeCardInfo(info.getMsgContent());
                    IMCardEntity card = new IMCardEntity();
                    card.setId(cInfo.getId());
                    card.setRid(cInfo.getrId());
                    card.setUrl(cInfo.getUrl());
                    card.setName(cInfo.getName());
                    card.setType(cInfo.getType());
                    if(cInfo.getType() == 1){
                        card.setHospital(cInfo.getHosp());
                        String dept = cInfo.getO1();
                        dept = TextUtils.isEmpty(dept)? "" : dept;
                        card.setDept(dept);
                        String title = cInfo.getO2();
                        title = TextUtils.isEmpty(title)? "" : title;
                        card.setTitle(title);
                    }else if(cInfo.getType() == 2){
                        String age = cInfo.getO1();
                        age = TextUtils.isEmpty(age)? "" : age;
                        card.setAge(age);
                        String sex = cInfo.getO2();
                        sex = TextUtils.isEmpty(sex)? "" : sex;
                        card.setSex(sex);
                    }
                    info.setImCard(card);
                }else if (info.getMsgDisplayType() == 33) {
                    MessageEntity.ConsultTextInfo cInfo = info.decodeConsultTextInfo(info.getMsgContent());
                    info.setDisease(cInfo.getDisease());
                    info.setConclusion(cInfo.getContent());
                }

                messagesList.add(info);
            }
            cursor.close();
            Collections.reverse(messagesList);
        }

        return messagesList;
    }


    /**
     * 查询一个群会话下的消息
     */
    public synchronized List<MessageEntity> queryGroupHistoryMessage(String userId, String sessionId, int offset, int count, double maxIndex) {
        List<MessageEntity> messagesList = null;
        SQLiteDatabase db = this.imDBHelper.getReadableDatabase();
        StringBuilder searchSb = new StringBuilder();
        searchSb.append("owner_id").append("= ?")
                .append(" and ").append("session_id").append("= ?")
                .append(" and ").append("session_type").append(">= ?")
                .append(" and ").append("session_type").append("<= ?");


        String[] selectionArgs = null;
        // maxIndex 大于0，只查询序号小于该值的记录
        if (maxIndex > 0) {
            searchSb.append(" and ").append("message_index").append("< ?");
            selectionArgs = new String[]{userId, sessionId, "50", "51", String.valueOf(maxIndex)};
        } else {
            selectionArgs = new String[]{userId, sessionId, "50", "51"};
        }

        // 按照 index desc 排序分页查询
        StringBuilder limitSb = new StringBuilder();
        limitSb.append(offset).append(",").append(count);
        String orderBy = "message_index desc";

        Cursor cursor = db.query("t_messages", null, searchSb.toString(), selectionArgs, null, null, orderBy, limitSb.toString());
        if (cursor != null) {
            messagesList = new ArrayList<>();
            while (cursor.moveToNext()) {
                MessageEntity info = new MessageEntity();
                info.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                info.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                info.setSend(cursor.getInt(cursor.getColumnIndex("is_send")) == 1);
                info.setOwnerId(cursor.getString(cursor.getColumnIndex("owner_id")));
                info.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
                info.setSessionType(cursor.getString(cursor.getColumnIndex("session_type")));
                info.setServiceId(cursor.getString(cursor.getColumnIndex("service_id")));
                info.setFromId(cursor.getString(cursor.getColumnIndex("from_id")));
                info.setFromName(cursor.getString(cursor.getColumnIndex("from_name")));
                info.setToId(cursor.getString(cursor.getColumnIndex("to_id")));
                info.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                info.setPushTime(cursor.getLong(cursor.getColumnIndex("push_time")));
                info.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
                info.setMsgDisplayType(cursor.getInt(cursor.getColumnIndex("msg_display_type")));
                info.setMsgOverview(cursor.getString(cursor.getColumnIndex("msg_overview")));
                info.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
                info.setPayLoad(cursor.getString(cursor.getColumnIndex("message_payload")));
                info.setMsgSendStatus(cursor.getInt(cursor.getColumnIndex("msg_send_status")));
                info.setMsgReadStatus(cursor.getInt(cursor.getColumnIndex("msg_read_status")));
                info.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                info.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                info.setIndex(cursor.getDouble(cursor.getColumnIndex("message_index")));
                if(info.getMsgDisplayType() == 35){
                    MessageEntity.AudioInfo aInfo = info.decodeAudioInfo(info.getMsgContent());
                    info.setPath(aInfo.getPath());
                    info.setUrl(aInfo.getUrl());
                    info.setPlayTime(aInfo.getpTime());
                }else if (info.getMsgDisplayType() == 36){
                    MessageEntity.VideoInfo vInfo = info.decodeVideoInfo(info.getMsgContent());
                    info.setPath(vInfo.getPath());
                    info.setUrl(vInfo.getUrl());
                    info.setPlayTime(vInfo.getpTime());
                    info.setThumbnailUrl(vInfo.getThumbnails());
                    info.setThumbnailPath(vInfo.getThumbnailPath());
                }else if(info.getMsgDisplayType() == 34){
                    MessageEntity.PicInfo pInfo = info.decodePicInfo(info.getMsgContent());
                    info.setPath(pInfo.getPath());
                    info.setUrl(pInfo.getUrl());
                }else if (info.getMsgDisplayType() == 37) {
                    MessageEntity.CardInfo cInfo = info.decodeCardInfo(info.getMsgContent());
                    IMCardEntity card = new IMCardEntity();
                    card.setId(cInfo.getId());
                    card.setRid(cInfo.getrId());
                    card.setUrl(cInfo.getUrl());
                    card.setName(cInfo.getName());
                    card.setType(cInfo.getType());
                    if(cInfo.getType() == 1){
                        card.setHospital(cInfo.getHosp());
                        String dept = cInfo.getO1();
                        dept = TextUtils.isEmpty(dept)? "" : dept;
                        card.setDept(dept);
                        String title = cInfo.getO2();
                        title = TextUtils.isEmpty(title)? "" : title;
                        card.setTitle(title);
                    }else if(cInfo.getType() == 2){
                        String age = cInfo.getO1();
                        age = TextUtils.isEmpty(age)? "" : age;
                        card.setAge(age);
                        String sex = cInfo.getO2();
                        sex = TextUtils.isEmpty(sex)? "" : sex;
                        card.setSex(sex);
                    }
                    info.setImCard(card);
                }else if (info.getMsgDisplayType() == 33) {
                    MessageEntity.ConsultTextInfo cInfo = info.decodeConsultTextInfo(info.getMsgContent());
                    info.setDisease(cInfo.getDisease());
                    info.setConclusion(cInfo.getContent());
                }

                messagesList.add(info);
            }
            cursor.close();
            Collections.reverse(messagesList);
        }

        return messagesList;
    }




    /**
     * 按消息类型查询一个群会话下的消息
     */
    public synchronized List<MessageEntity> queryGroupHistoryMessageByMsgType(String userId, String sessionId, int offset, int count, double maxIndex) {
        List<MessageEntity> messagesList = null;
        SQLiteDatabase db = this.imDBHelper.getReadableDatabase();
        StringBuilder searchSb = new StringBuilder();
        searchSb.append("owner_id").append("= ?")
                .append(" and ").append("session_id").append("= ?")
                .append(" and ").append("msg_type").append(">= ?")
                .append(" and ").append("msg_type").append("<= ?");


        String[] selectionArgs = null;
        // maxIndex 大于0，只查询序号小于该值的记录
        if (maxIndex > 0) {
            searchSb.append(" and ").append("message_index").append("< ?");
            selectionArgs = new String[]{userId, sessionId, "50", "51", String.valueOf(maxIndex)};
        } else {
            selectionArgs = new String[]{userId, sessionId, "50", "51"};
        }

        // 按照 index desc 排序分页查询
        StringBuilder limitSb = new StringBuilder();
        limitSb.append(offset).append(",").append(count);
        String orderBy = "message_index desc";

        Cursor cursor = db.query("t_messages", null, searchSb.toString(), selectionArgs, null, null, orderBy, limitSb.toString());
        if (cursor != null) {
            messagesList = new ArrayList<>();
            while (cursor.moveToNext()) {
                MessageEntity info = new MessageEntity();
                info.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                info.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                info.setSend(cursor.getInt(cursor.getColumnIndex("is_send")) == 1);
                info.setOwnerId(cursor.getString(cursor.getColumnIndex("owner_id")));
                info.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
                info.setSessionType(cursor.getString(cursor.getColumnIndex("session_type")));
                info.setServiceId(cursor.getString(cursor.getColumnIndex("service_id")));
                info.setFromId(cursor.getString(cursor.getColumnIndex("from_id")));
                info.setFromName(cursor.getString(cursor.getColumnIndex("from_name")));
                info.setToId(cursor.getString(cursor.getColumnIndex("to_id")));
                info.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                info.setPushTime(cursor.getLong(cursor.getColumnIndex("push_time")));
                info.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
                info.setMsgDisplayType(cursor.getInt(cursor.getColumnIndex("msg_display_type")));
                info.setMsgOverview(cursor.getString(cursor.getColumnIndex("msg_overview")));
                info.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
                info.setPayLoad(cursor.getString(cursor.getColumnIndex("message_payload")));
                info.setMsgSendStatus(cursor.getInt(cursor.getColumnIndex("msg_send_status")));
                info.setMsgReadStatus(cursor.getInt(cursor.getColumnIndex("msg_read_status")));
                info.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                info.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                info.setIndex(cursor.getDouble(cursor.getColumnIndex("message_index")));
                if(info.getMsgDisplayType() == 35){
                    MessageEntity.AudioInfo aInfo = info.decodeAudioInfo(info.getMsgContent());
                    info.setPath(aInfo.getPath());
                    info.setUrl(aInfo.getUrl());
                    info.setPlayTime(aInfo.getpTime());
                }else if (info.getMsgDisplayType() == 36){
                    MessageEntity.VideoInfo vInfo = info.decodeVideoInfo(info.getMsgContent());
                    info.setPath(vInfo.getPath());
                    info.setUrl(vInfo.getUrl());
                    info.setPlayTime(vInfo.getpTime());
                    info.setThumbnailUrl(vInfo.getThumbnails());
                    info.setThumbnailPath(vInfo.getThumbnailPath());
                }else if(info.getMsgDisplayType() == 34){
                    MessageEntity.PicInfo pInfo = info.decodePicInfo(info.getMsgContent());
                    info.setPath(pInfo.getPath());
                    info.setUrl(pInfo.getUrl());
                }else if (info.getMsgDisplayType() == 37) {
                    MessageEntity.CardInfo cInfo = info.decodeCardInfo(info.getMsgContent());
                    IMCardEntity card = new IMCardEntity();
                    card.setId(cInfo.getId());
                    card.setRid(cInfo.getrId());
                    card.setUrl(cInfo.getUrl());
                    card.setName(cInfo.getName());
                    card.setType(cInfo.getType());
                    if(cInfo.getType() == 1){
                        card.setHospital(cInfo.getHosp());
                        String dept = cInfo.getO1();
                        dept = TextUtils.isEmpty(dept)? "" : dept;
                        card.setDept(dept);
                        String title = cInfo.getO2();
                        title = TextUtils.isEmpty(title)? "" : title;
                        card.setTitle(title);
                    }else if(cInfo.getType() == 2){
                        String age = cInfo.getO1();
                        age = TextUtils.isEmpty(age)? "" : age;
                        card.setAge(age);
                        String sex = cInfo.getO2();
                        sex = TextUtils.isEmpty(sex)? "" : sex;
                        card.setSex(sex);
                    }
                    info.setImCard(card);
                }else if (info.getMsgDisplayType() == 33) {
                    MessageEntity.ConsultTextInfo cInfo = info.decodeConsultTextInfo(info.getMsgContent());
                    info.setDisease(cInfo.getDisease());
                    info.setConclusion(cInfo.getContent());
                }

                messagesList.add(info);
            }
            cursor.close();
            Collections.reverse(messagesList);
        }

        return messagesList;
    }


    /**
     * 查询该用户要获取消息列表的最大时间戳
     */
    public synchronized long queryMaxMessageTimestamp(String ownerId) {
        long timestamp = -1;
        Log.d(TAG, "IMDBManager queryMaxMessageTimestamp");
        SQLiteDatabase db = this.imDBHelper.getWritableDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("owner_id").append("= ?");

        Cursor cursor = db.query("t_messages", new String[]{"time"}, sb.toString(), new String[]{ownerId}, null, null, "time desc", null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                timestamp = cursor.getLong(cursor.getColumnIndex("time"));
            }
            cursor.close();
        }

        return timestamp;
    }

    /**
     * 查询该用户消息的最大序号
     */
    public synchronized double queryMaxMessageIndex(String ownerId) {
        double index = 0.0;

        Log.d(TAG, "IMDBManager queryMaxMessageIndex");
        SQLiteDatabase db = this.imDBHelper.getWritableDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("owner_id").append("= ?");

        Cursor cursor = db.query("t_messages", new String[]{"message_index"}, sb.toString(), new String[]{ownerId}, null, null, "message_index desc", null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                index = cursor.getDouble(cursor.getColumnIndex("message_index"));
            }
            cursor.close();
        }

        return index;
    }


    /**
     * 查询最大已读的消息序号
     */
    public synchronized long queryMaxMessageIndexByReadStatus(String ownerId) {
        if (ownerId == null || ownerId.length() == 0) {
            return 0;
        }
        long index = 0;

        Log.d(TAG, "IMDBManager queryMaxMessageIndexByReadStatus");
        SQLiteDatabase db = this.imDBHelper.getWritableDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("owner_id").append("= ?")
                .append(" and ").append("msg_read_status").append("= ?");

        Cursor cursor = db.query("t_messages", new String[]{"message_index"}, sb.toString(),
                new String[]{ownerId, String.valueOf(2)}, null, null, "message_index desc", null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                index = cursor.getLong(cursor.getColumnIndex("message_index"));
            }
            cursor.close();
        }

        return index;
    }

    /**
     * 按发送或接收查询最大的消息序号
     */
    public synchronized long queryMaxMessageIndexBySendStatus(String ownerId, boolean isSend) {
        if (ownerId == null || ownerId.length() == 0) {
            return 0;
        }
        long index = 0;

        Log.d(TAG, "IMDBManager queryMaxMessageIndexBySendStatus");
        SQLiteDatabase db = this.imDBHelper.getWritableDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("owner_id").append("= ?")
                .append(" and ").append("is_send").append("= ?");

        String[] selectArgs = null;
        if (isSend) {
            selectArgs = new String[]{ownerId, String.valueOf(1)};
        } else {
            selectArgs = new String[]{ownerId, String.valueOf(2)};
        }
        Cursor cursor = db.query("t_messages", new String[]{"message_index"}, sb.toString(),
                selectArgs, null, null, "message_index desc", null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                index = cursor.getLong(cursor.getColumnIndex("message_index"));
            }
            cursor.close();
        }

        return index;
    }

    /**
     * 查询会话的消息 -- 按消息序号 index 升序
     *
     * @param uid       用户id
     * @param sessionId 会话id
     */
    public synchronized List<MessageEntity> queryMessagesBySessionId(String uid, String sessionId) {
        return queryMessagesBySessionId(uid, sessionId, false);
    }

    /**
     * 查询会话的消息 -- 按消息序号 index 升序
     *
     * @param uid       用户id
     * @param sessionId 会话id
     * @param isGroup   是否是讨论组
     */
    public synchronized List<MessageEntity> queryMessagesBySessionId(String uid, String sessionId, boolean isGroup) {

        if (uid == null || uid.length() == 0) {
            return null;
        }
        List<MessageEntity> messagesList = null;
        SQLiteDatabase db = this.imDBHelper.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("owner_id").append("= ?")
                .append(" and ").append("session_id").append("= ?")
                .append(" and ").append("session_type").append("= ?");

        String[] selectArgs = null;
        if (!isGroup) { // 非讨论组请求
            selectArgs = new String[]{uid, sessionId, "40"};
        } else {
            selectArgs = new String[]{uid, sessionId, "50"};
        }
        Cursor cursor = db.query("t_messages", null, sb.toString(),
                selectArgs, null, null, "message_index asc", null);
        if (cursor != null) {
            messagesList = new ArrayList<>();
            while (cursor.moveToNext()) {
                MessageEntity info = new MessageEntity();
                info.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                info.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                info.setSend(cursor.getInt(cursor.getColumnIndex("is_send")) == 1);
                info.setOwnerId(cursor.getString(cursor.getColumnIndex("owner_id")));
                info.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
                info.setSessionType(cursor.getString(cursor.getColumnIndex("session_type")));
                info.setServiceId(cursor.getString(cursor.getColumnIndex("service_id")));
                info.setFromId(cursor.getString(cursor.getColumnIndex("from_id")));
                info.setFromName(cursor.getString(cursor.getColumnIndex("from_name")));
                info.setToId(cursor.getString(cursor.getColumnIndex("to_id")));
                info.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                info.setPushTime(cursor.getLong(cursor.getColumnIndex("push_time")));
                info.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
                info.setMsgDisplayType(cursor.getInt(cursor.getColumnIndex("msg_display_type")));
                info.setMsgOverview(cursor.getString(cursor.getColumnIndex("msg_overview")));
                info.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
                info.setPayLoad(cursor.getString(cursor.getColumnIndex("message_payload")));
                info.setMsgSendStatus(cursor.getInt(cursor.getColumnIndex("msg_send_status")));
                info.setMsgReadStatus(cursor.getInt(cursor.getColumnIndex("msg_read_status")));
                info.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                info.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                info.setIndex(cursor.getDouble(cursor.getColumnIndex("message_index")));

                if(info.getMsgDisplayType() == 35){
                    MessageEntity.AudioInfo aInfo = info.decodeAudioInfo(info.getMsgContent());
                    info.setPath(aInfo.getPath());
                    info.setUrl(aInfo.getUrl());
                    info.setPlayTime(aInfo.getpTime());
                }else if (info.getMsgDisplayType() == 36){
                    MessageEntity.VideoInfo vInfo = info.decodeVideoInfo(info.getMsgContent());
                    info.setPath(vInfo.getPath());
                    info.setUrl(vInfo.getUrl());
                    info.setPlayTime(vInfo.getpTime());
                    info.setThumbnailUrl(vInfo.getThumbnails());
                    info.setThumbnailPath(vInfo.getThumbnailPath());
                }else if(info.getMsgDisplayType() == 34){
                    MessageEntity.PicInfo pInfo = info.decodePicInfo(info.getMsgContent());
                    info.setPath(pInfo.getPath());
                    info.setUrl(pInfo.getUrl());
                }else if (info.getMsgDisplayType() == 37) {
                    MessageEntity.CardInfo cInfo = info.decodeCardInfo(info.getMsgContent());
                    IMCardEntity card = new IMCardEntity();
                    card.setId(cInfo.getId());
                    card.setRid(cInfo.getrId());
                    card.setUrl(cInfo.getUrl());
                    card.setName(cInfo.getName());
                    card.setType(cInfo.getType());
                    if(cInfo.getType() == 1){
                        card.setHospital(cInfo.getHosp());
                        String dept = cInfo.getO1();
                        dept = TextUtils.isEmpty(dept)? "" : dept;
                        card.setDept(dept);
                        String title = cInfo.getO2();
                        title = TextUtils.isEmpty(title)? "" : title;
                        card.setTitle(title);
                    }else if(cInfo.getType() == 2){
                        String age = cInfo.getO1();
                        age = TextUtils.isEmpty(age)? "" : age;
                        card.setAge(age);
                        String sex = cInfo.getO2();
                        sex = TextUtils.isEmpty(sex)? "" : sex;
                        card.setSex(sex);
                    }
                    info.setImCard(card);
                }else if (info.getMsgDisplayType() == 33) {
                    MessageEntity.ConsultTextInfo cInfo = info.decodeConsultTextInfo(info.getMsgContent());
                    info.setDisease(cInfo.getDisease());
                    info.setConclusion(cInfo.getContent());
                }

                messagesList.add(info);
            }
            cursor.close();
        }

        return messagesList;
    }

    /**
     * 查询我的消息，消息类型条件由调用方以 SQL 片段传入
     *
     * @param uid              用户id
     * @param myMessageTypeSql 拼接在 msg_type 之后的条件
     */
    public synchronized List<MessageEntity> queryMyMessage(String uid, String myMessageTypeSql) {
        SQLiteDatabase db = this.imDBHelper.getReadableDatabase();
        StringBuilder searchSb = new StringBuilder();
        searchSb.append("owner_id").append("= ?")
                .append(" and ").append("session_type").append("= ?")
                .append(" and ").append("msg_type").append(myMessageTypeSql);
        String[] selectionArgs = new String[]{uid, "20"};
        String orderBy = "time desc";
        Cursor cursor = db.query("t_messages", null, searchSb.toString(), selectionArgs, null, null, orderBy, null);
        List<MessageEntity> messagesList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MessageEntity info = new MessageEntity();
                info.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                info.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                info.setSend(cursor.getInt(cursor.getColumnIndex("is_send")) == 1);
                info.setOwnerId(cursor.getString(cursor.getColumnIndex("owner_id")));
                info.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
                info.setSessionType(cursor.getString(cursor.getColumnIndex("session_type")));
                info.setServiceId(cursor.getString(cursor.getColumnIndex("service_id")));
                info.setFromId(cursor.getString(cursor.getColumnIndex("from_id")));
                info.setFromName(cursor.getString(cursor.getColumnIndex("from_name")));
                info.setToId(cursor.getString(cursor.getColumnIndex("to_id")));
                info.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                info.setPushTime(cursor.getLong(cursor.getColumnIndex("push_time")));
                info.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
                info.setMsgDisplayType(cursor.getInt(cursor.getColumnIndex("msg_display_type")));
                info.setMsgOverview(cursor.getString(cursor.getColumnIndex("msg_overview")));
                info.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
                info.setPayLoad(cursor.getString(cursor.getColumnIndex("message_payload")));
                info.setMsgSendStatus(cursor.getInt(cursor.getColumnIndex("msg_send_status")));
                info.setMsgReadStatus(cursor.getInt(cursor.getColumnIndex("msg_read_status")));
                info.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                info.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                info.setIndex(cursor.getDouble(cursor.getColumnIndex("message_index")));

                messagesList.add(info);
            }
            cursor.close();
        }

        return messagesList;
    }

    /**
     * 根据消息 id 查询通知类型的消息
     *
     * @param uid   用户id
     * @param msgId 消息 id
     */
    public synchronized MessageEntity queryNotifyMessageByMsgId(String uid, String msgId) {

        SQLiteDatabase db = this.imDBHelper.getReadableDatabase();
        StringBuilder searchSb = new StringBuilder();
        searchSb.append("owner_id").append("= ?").append(" and ").append("msg_id").append("= ?");
        String[] selectionArgs = new String[]{uid, msgId};
        // 查询特定的消息记录
        Cursor cursor = db.query("t_messages", null, searchSb.toString(), selectionArgs, null, null, null, null);

        try {

            if (cursor != null && cursor.moveToFirst()) {

                MessageEntity info = new MessageEntity();

                info.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                info.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                info.setSend(cursor.getInt(cursor.getColumnIndex("is_send")) == 1);
                info.setOwnerId(cursor.getString(cursor.getColumnIndex("owner_id")));
                info.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
                info.setSessionType(cursor.getString(cursor.getColumnIndex("session_type")));
                info.setServiceId(cursor.getString(cursor.getColumnIndex("service_id")));
                info.setFromId(cursor.getString(cursor.getColumnIndex("from_id")));
                info.setFromName(cursor.getString(cursor.getColumnIndex("from_name")));
                info.setToId(cursor.getString(cursor.getColumnIndex("to_id")));
                info.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                info.setPushTime(cursor.getLong(cursor.getColumnIndex("push_time")));
                info.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
                info.setMsgDisplayType(cursor.getInt(cursor.getColumnIndex("msg_display_type")));
                info.setMsgOverview(cursor.getString(cursor.getColumnIndex("msg_overview")));
                info.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
                info.setPayLoad(cursor.getString(cursor.getColumnIndex("message_payload")));
                info.setMsgSendStatus(cursor.getInt(cursor.getColumnIndex("msg_send_status")));
                info.setMsgReadStatus(cursor.getInt(cursor.getColumnIndex("msg_read_status")));
                info.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                info.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                info.setIndex(cursor.getDouble(cursor.getColumnIndex("message_index")));

                return info;
            }

        } catch (Exception e) {
            return null;
        } finally {

            if (cursor != null) {

                cursor.close();
            }
        }

        return null;
    }

    /**
     * 查询会话类型为通知的消息，按时间倒序
     *
     * @param uid 用户id
     */
    public synchronized List<MessageEntity> queryMyMessageByPtVersion(String uid) {
        SQLiteDatabase db = this.imDBHelper.getReadableDatabase();
        StringBuilder searchSb = new StringBuilder();
        searchSb.append("owner_id").append("= ?")
                .append(" and ").append("session_type").append("= ?");
        String[] selectionArgs = new String[]{uid, "10"};
        String orderBy = "time desc";
        Cursor cursor = db.query("t_messages", null, searchSb.toString(), selectionArgs,
                null, null, orderBy, null);
        List<MessageEntity> messagesList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MessageEntity info = new MessageEntity();
                info.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                info.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                info.setSend(cursor.getInt(cursor.getColumnIndex("is_send")) == 1);
                info.setOwnerId(cursor.getString(cursor.getColumnIndex("owner_id")));
                info.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
                info.setSessionType(cursor.getString(cursor.getColumnIndex("session_type")));
                info.setServiceId(cursor.getString(cursor.getColumnIndex("service_id")));
                info.setFromId(cursor.getString(cursor.getColumnIndex("from_id")));
                info.setFromName(cursor.getString(cursor.getColumnIndex("from_name")));
                info.setToId(cursor.getString(cursor.getColumnIndex("to_id")));
                info.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                info.setPushTime(cursor.getLong(cursor.getColumnIndex("push_time")));
                info.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
                info.setMsgDisplayType(cursor.getInt(cursor.getColumnIndex("msg_display_type")));
                info.setMsgOverview(cursor.getString(cursor.getColumnIndex("msg_overview")));
                info.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
                info.setPayLoad(cursor.getString(cursor.getColumnIndex("message_payload")));
                info.setMsgSendStatus(cursor.getInt(cursor.getColumnIndex("msg_send_status")));
                info.setMsgReadStatus(cursor.getInt(cursor.getColumnIndex("msg_read_status")));
                info.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                info.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                info.setIndex(cursor.getDouble(cursor.getColumnIndex("message_index")));

                messagesList.add(info);
            }

            cursor.close();
        }

        return messagesList;
    }

    /**
     * 更新我的消息已读状态 --- 查询的语句 (msgType 是 消息通知的类型: 例如 msg_type is null，表示所有)
     *
     * @param msgType 消息通知的类型: 例如 msg_type is null，表示所有
     */
    public synchronized void updateMessageReadStatusBySort(String msgType) {
        SQLiteDatabase db = imDBHelper.getWritableDatabase();

        String sql = "update t_messages set msg_read_status = 2 where msg_read_status = 0 AND msg_type " + msgType;

        db.execSQL(sql);
        db.close();
    }

    /**
     * 查询未读消息
     *
     * @param userId 用户id
     */
    public synchronized List<MessageEntity> queryUnreadMessage(String userId) {
        List<MessageEntity> messagesList = null;
        SQLiteDatabase db = this.imDBHelper.getReadableDatabase();
        StringBuilder searchSb = new StringBuilder();
        searchSb.append("owner_id").append("= ?")
                .append(" and ").append("session_type").append("= ?")
                .append(" and ").append("msg_read_status").append("= ?");
        String[] selectionArgs = new String[]{userId, "40", String.valueOf(0)};
        String orderBy = "message_index asc";
        Cursor cursor = db.query("t_messages", null, searchSb.toString(), selectionArgs, null, null, orderBy, null);
        if (cursor != null) {
            messagesList = new ArrayList<>();
            while (cursor.moveToNext()) {
                MessageEntity info = new MessageEntity();
                info.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                info.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                info.setSend(cursor.getInt(cursor.getColumnIndex("is_send")) == 1);
                info.setOwnerId(cursor.getString(cursor.getColumnIndex("owner_id")));
                info.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
                info.setSessionType(cursor.getString(cursor.getColumnIndex("session_type")));
                info.setServiceId(cursor.getString(cursor.getColumnIndex("service_id")));
                info.setFromId(cursor.getString(cursor.getColumnIndex("from_id")));
                info.setFromName(cursor.getString(cursor.getColumnIndex("from_name")));
                info.setToId(cursor.getString(cursor.getColumnIndex("to_id")));
                info.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                info.setPushTime(cursor.getLong(cursor.getColumnIndex("push_time")));
                info.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
                info.setMsgDisplayType(cursor.getInt(cursor.getColumnIndex("msg_display_type")));
                info.setMsgOverview(cursor.getString(cursor.getColumnIndex("msg_overview")));
                info.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
                info.setMsgSendStatus(cursor.getInt(cursor.getColumnIndex("msg_send_status")));
                info.setMsgReadStatus(cursor.getInt(cursor.getColumnIndex("msg_read_status")));
                info.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                info.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                info.setIndex(cursor.getDouble(cursor.getColumnIndex("message_index")));
                if(info.getMsgDisplayType() == 35){
                    MessageEntity.AudioInfo aInfo = info.decodeAudioInfo(info.getMsgContent());
                    info.setPath(aInfo.getPath());
                    info.setUrl(aInfo.getUrl());
                    info.setPlayTime(aInfo.getpTime());
                }else if (info.getMsgDisplayType() == 36){
                    MessageEntity.VideoInfo vInfo = info.decodeVideoInfo(info.getMsgContent());
                    info.setPath(vInfo.getPath());
                    info.setUrl(vInfo.getUrl());
                    info.setPlayTime(vInfo.getpTime());
                    info.setThumbnailUrl(vInfo.getThumbnails());
                    info.setThumbnailPath(vInfo.getThumbnailPath());
                }else if(info.getMsgDisplayType() == 34){
                    MessageEntity.PicInfo pInfo = info.decodePicInfo(info.getMsgContent());
                    info.setPath(pInfo.getPath());
                    info.setUrl(pInfo.getUrl());
                }else if (info.getMsgDisplayType() == 37) {
                    MessageEntity.CardInfo cInfo = info.decodeCardInfo(info.getMsgContent());
                    IMCardEntity card = new IMCardEntity();
                    card.setId(cInfo.getId());
                    card.setRid(cInfo.getrId());
                    card.setUrl(cInfo.getUrl());
                    card.setName(cInfo.getName());
                    card.setType(cInfo.getType());
                    if(cInfo.getType() == 1){
                        card.setHospital(cInfo.getHosp());
                        String dept = cInfo.getO1();
                        dept = TextUtils.isEmpty(dept)? "" : dept;
                        card.setDept(dept);
                        String title = cInfo.getO2();
                        title = TextUtils.isEmpty(title)? "" : title;
                        card.setTitle(title);
                    }else if(cInfo.getType() == 2){
                        String age = cInfo.getO1();
                        age = TextUtils.isEmpty(age)? "" : age;
                        card.setAge(age);
                        String sex = cInfo.getO2();
                        sex = TextUtils.isEmpty(sex)? "" : sex;
                        card.setSex(sex);
                    }
                    info.setImCard(card);
                }else if (info.getMsgDisplayType() == 33) {
                    MessageEntity.ConsultTextInfo cInfo = info.decodeConsultTextInfo(info.getMsgContent());
                    info.setDisease(cInfo.getDisease());
                    info.setConclusion(cInfo.getContent());
                }
                messagesList.add(info);
            }
            cursor.close();
        }

        return messagesList;
    }

    /**
     * 查询会话下的通知消息
     */
    public synchronized List<MessageEntity> queryNotificationBySessionId(String serviceId, String toId) {
        List<MessageEntity> messagesList = null;
        Cursor cursor = null;
        SQLiteDatabase db = this.imDBHelper.getReadableDatabase();
        try {
            StringBuilder searchSb = new StringBuilder();
            searchSb.append("owner_id").append("= ?")
                    .append(" and ").append("session_id").append("= ?")
                    .append(" and ").append("session_type").append("= ?");
            String[] selectionArgs = new String[]{serviceId, toId, "10"};
            String orderBy = "message_index asc";
            cursor = db.query("t_messages", null, searchSb.toString(), selectionArgs, null, null, orderBy, null);
            messagesList = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MessageEntity info = new MessageEntity();
                    info.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                    info.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                    info.setSend(cursor.getInt(cursor.getColumnIndex("is_send")) == 1);
                    info.setOwnerId(cursor.getString(cursor.getColumnIndex("owner_id")));
                    info.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
                    info.setSessionType(cursor.getString(cursor.getColumnIndex("session_type")));
                    info.setServiceId(cursor.getString(cursor.getColumnIndex("service_id")));
                    info.setFromId(cursor.getString(cursor.getColumnIndex("from_id")));
                    info.setFromName(cursor.getString(cursor.getColumnIndex("from_name")));
                    info.setToId(cursor.getString(cursor.getColumnIndex("to_id")));
                    info.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                    info.setPushTime(cursor.getLong(cursor.getColumnIndex("push_time")));
                    info.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
                    info.setMsgDisplayType(cursor.getInt(cursor.getColumnIndex("msg_display_type")));
                    info.setMsgOverview(cursor.getString(cursor.getColumnIndex("msg_overview")));
                    info.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
                    info.setMsgSendStatus(cursor.getInt(cursor.getColumnIndex("msg_send_status")));
                    info.setMsgReadStatus(cursor.getInt(cursor.getColumnIndex("msg_read_status")));
                    info.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                    info.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                    info.setIndex(cursor.getDouble(cursor.getColumnIndex("message_index")));
                    messagesList.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return messagesList;
    }


    /**
     * 获取会话的未读总数
     */
    public synchronized int getUnreadCountBySessionId(String sessionId) {
        SQLiteDatabase db = imDBHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("t_messages", new String[]{"COUNT(*)"}, "session_id=? and owner_id=? and msg_read_status=?",
                    new String[]{sessionId, String.valueOf(IMChatManager.getInstance().getUserId()), String.valueOf(0)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取带服务id的未读消息数
     */
    public synchronized int getUnreadCountByMessageType(IMMessageManager.MessageType messageType) {
        SQLiteDatabase db = imDBHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // messageType 暂未参与查询条件
            cursor = db.query("t_messages", new String[]{"COUNT(*)"},
                    "owner_id=? and msg_read_status=? and service_id NOT NULL",
                    new String[]{String.valueOf(IMChatManager.getInstance().getUserId()), String.valueOf(0)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取未读总数
     */
    public synchronized int getUnreadCountByReadStatus() {
        SQLiteDatabase db = imDBHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("t_messages", new String[]{"COUNT(*)"}, "msg_read_status=? and owner_id=?",
                    new String[]{String.valueOf(0), String.valueOf(IMChatManager.getInstance().getUserId())}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 更新上传中的附件为上传失败状态
     *
     * @param userId    用户id
     * @param sessionId 会话id
     */
    public void updateMessageProgressToFailed(String userId, String sessionId) {
        SQLiteDatabase db = imDBHelper.getReadableDatabase();
        StringBuilder searchSb = new StringBuilder();
        searchSb.append("owner_id").append("= ?")
                .append(" and ").append("session_id").append("= ?")
                .append(" and ").append("msg_send_status").append("= ?");
        String[] selectionArgs = new String[]{userId, sessionId, String.valueOf(17)};
        ContentValues values = new ContentValues();
        values.put("msg_send_status", 19);
        db.update("t_messages", values, searchSb.toString(), selectionArgs);
    }

    public synchronized List<MessageEntity> queryMessageByServiceGroup(String uid, String serviceType) {
        StringBuilder searchSb = new StringBuilder();
        searchSb.append("owner_id").append("= ?")
                .append(" and ").append("session_type").append("= ?");
        String[] selectionArgs = new String[]{uid, serviceType};
        return query(searchSb.toString(), selectionArgs, "service_id");
    }

    public synchronized List<MessageEntity> queryMessageByServiceids(String uid, String serviceType, String[] serviceids) {
        if (serviceids != null && serviceids.length != 0) {
            String[] selectionArgs = new String[2 + serviceids.length];
            selectionArgs[0] = uid;
            selectionArgs[1] = serviceType;
            StringBuilder inSb = new StringBuilder();
            inSb.append(" in (");
            boolean hasPut = false;
            int argIndex = 2;
            for (String serviceId : serviceids) {
                if (hasPut) {
                    inSb.append(",");
                }
                // 以参数绑定代替拼接字符串
                inSb.append("?");
                selectionArgs[argIndex++] = String.valueOf(serviceId);
                hasPut = true;
            }
            inSb.append(")");

            StringBuilder searchSb = new StringBuilder();
            searchSb.append("owner_id").append("= ?")
                    .append(" and ").append("session_type").append("= ?")
                    .append(" and ").append("service_id").append(inSb);
            return query(searchSb.toString(), selectionArgs, null);
        }
        return null;

    }

    public synchronized List<MessageEntity> queryMessageByType(String uid, String[] types) {
        if (types != null && types.length != 0) {
            String[] selectionArgs = new String[1 + types.length];
            selectionArgs[0] = uid;
            StringBuilder inSb = new StringBuilder();
            inSb.append(" in (");
            boolean hasPut = false;
            int argIndex = 1;
            for (String type : types) {
                if (hasPut) {
                    inSb.append(",");
                }
                // 以参数绑定代替拼接字符串
                inSb.append("?");
                selectionArgs[argIndex++] = String.valueOf(type);
                hasPut = true;
            }
            inSb.append(")");

            StringBuilder searchSb = new StringBuilder();
            searchSb.append("owner_id").append("= ?")
                    .append(" and ").append("msg_type").append(inSb);
            return query(searchSb.toString(), selectionArgs, null);
        }
        return null;
    }

    public List<MessageEntity> query(String selection,
                                     String[] selectionArgs,
                                     String groupBy) {
        SQLiteDatabase db = imDBHelper.getReadableDatabase();
        Cursor cursor = null;
        List<MessageEntity> messages = null;
        cursor = db.query("t_messages", null, selection, selectionArgs, groupBy, null, "time desc", null);
        messages = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MessageEntity info = new MessageEntity();
                info.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                info.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                info.setSend(cursor.getInt(cursor.getColumnIndex("is_send")) == 1);
                info.setOwnerId(cursor.getString(cursor.getColumnIndex("owner_id")));
                info.setSessionId(cursor.getString(cursor.getColumnIndex("session_id")));
                info.setSessionType(cursor.getString(cursor.getColumnIndex("session_type")));
                info.setServiceId(cursor.getString(cursor.getColumnIndex("service_id")));
                info.setFromId(cursor.getString(cursor.getColumnIndex("from_id")));
                info.setFromName(cursor.getString(cursor.getColumnIndex("from_name")));
                info.setToId(cursor.getString(cursor.getColumnIndex("to_id")));
                info.setTime(cursor.getLong(cursor.getColumnIndex("time")));
                info.setPushTime(cursor.getLong(cursor.getColumnIndex("push_time")));
                info.setMsgType(cursor.getString(cursor.getColumnIndex("msg_type")));
                info.setMsgDisplayType(cursor.getInt(cursor.getColumnIndex("msg_display_type")));
                info.setMsgOverview(cursor.getString(cursor.getColumnIndex("msg_overview")));
                info.setMsgContent(cursor.getString(cursor.getColumnIndex("msg_content")));
                info.setPayLoad(cursor.getString(cursor.getColumnIndex("message_payload")));
                info.setMsgSendStatus(cursor.getInt(cursor.getColumnIndex("msg_send_status")));
                info.setMsgReadStatus(cursor.getInt(cursor.getColumnIndex("msg_read_status")));
                info.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
                info.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                info.setIndex(cursor.getDouble(cursor.getColumnIndex("message_index")));
                messages.add(info);
            }
            cursor.close();
        } else {
            messages = null;
        }
        return messages;
    }

    public MessageEntity getMessageByMsgId(String msgId) {
        StringBuilder whereSB = new StringBuilder();
        whereSB.append("msg_id").append("= ?");
        String[] whereArgs = new String[]{msgId};
        List<MessageEntity> list = query(whereSB.toString(), whereArgs, "service_id");
        if (list != null && list.size() == 1) {
            return list.get(0);
        }
        return null;
    }
}
