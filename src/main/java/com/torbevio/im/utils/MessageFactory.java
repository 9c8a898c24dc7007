/*
 * Converts between wire data and chat message objects in both directions. Incoming TCP packets
 * become an IMProtocolHeader. parseProtocolMessage decodes that header's payload bytes as UTF-8
 * JSON and hands them to parseMessageJson. That parser and the two array parsers pick a Gson
 * payload class from the t1 and t2 type codes. Outgoing messages are built by the new...Message
 * factories, which go through newMessage, newMessageWithOt or newReversedMessage to stamp the
 * current user from IMChatManager, the current time and a sort index 0.01 above the largest index
 * IMDBManager reports for that user. The remaining helpers read payload keys and build the recall
 * notice text.
 */
package com.torbevio.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.torbevio.im.IMChatManager;
import com.torbevio.im.common.IMMessageType;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.IMCardEntity;
import com.torbevio.im.entity.IMMessageEntity;
import com.torbevio.im.entity.IMProtocolHeader;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.protocol.TcpPacket;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFactory {

    /**
     * 构建协议头部
     * @param tcp
     * @return
     */
    public static IMProtocolHeader buildProtocolHeader(TcpPacket tcp) {
        // Header fields are copied straight from the packet without checks; only whether the
        // payload is attached depends on cmd.
        int version = tcp.getVersion();
        int appId = tcp.getAppId();
        int cmd = tcp.getCmd();
        int length = tcp.getContentLength();
        IMProtocolHeader protocolHead = new IMProtocolHeader();
        protocolHead.setVersion(version);
        protocolHead.setAppid(appId);
        protocolHead.setCmd(cmd);
        protocolHead.setLength(length);
        // 命令 2、3、0 不携带数据
        if(cmd != 2 && cmd != 3 && cmd != 0){
            // Only here is the payload attached; for cmd 0, 2 or 3 the header keeps whatever data
            // value IMProtocolHeader starts with, while length is still set from the packet.
            protocolHead.setData(tcp.getData());
        }
        return protocolHead;
    }

    /**
     * Turns a header that carries data into a message entity. Returns null when the byte bounds
     * below fail or when parseMessageJson cannot parse the content.
     */
    public static IMMessageEntity parseProtocolMessage(IMProtocolHeader protocolHead) {
        byte[] data = protocolHead.getData();
        IMMessageEntity message = null;
        int length = protocolHead.getLength();
        // The JSON text starts at byte offset 5 of data and spans length bytes, so data must hold
        // at least 5 + length bytes. Example: 20 bytes of data allow a length up to 15, and 16 is
        // rejected. Comparing against data.length - 5 instead of adding 5 to length keeps the test
        // free of int overflow for very large lengths.
        if (data == null || length < 0 || data.length < 5 || length > data.length - 5) {
            Log.e("", "invalid protocol message length: " + length);
            return null;
        }
        try {
            // Bytes 0 to 4 are skipped, and the next getLength() bytes are decoded as UTF-8 and
            // parsed as one message object.
            String content = new String(data,5,protocolHead.getLength(),"utf-8");
            message = parseMessageJson(content);
            if (message == null) {
                return null;
            }

            // Version, appid, cmd and length come from the packet header, not the JSON, and are
            // set only after parsing succeeded.
            message.setVersion(protocolHead.getVersion());
            message.setAppid(protocolHead.getAppid());
            message.setCmd(protocolHead.getCmd());
            message.setLength(protocolHead.getLength());

        } catch (UnsupportedEncodingException e) {
            Log.e("", e.getMessage(), e);
        }
        return message;
    }

    /**
     * Parses one message object. id, pi, pn, d, t1, t2, rd, v and pl are required. A missing key
     * or a wrong type throws JSONException, and the catch below returns null.
     */
    private static IMMessageEntity parseMessageJson(String messageJson) {
        // A new Gson instance is made per call; it turns the raw pl string into the payload class
        // picked below.
        Gson gson = new Gson();
        IMMessageEntity message = new IMMessageEntity();
        try {
            JSONObject object = new JSONObject(messageJson);
            message.setId(object.getString("id"));
            message.setPi(object.getString("pi"));
            message.setPn(object.getString("pn"));
            // ri is the only optional key read here; when it is absent it becomes an empty string.
            message.setRi(object.has("ri") ? object.getString("ri") : "");
            // d is read as a long; Android's JSONObject also accepts a numeric string here and
            // coerces it.
            message.setD(object.getLong("d"));
            message.setT1(object.getString("t1"));
            message.setT2(object.getString("t2"));
            message.setRd(object.getInt("rd"));
            // v may be a number or a string, since getString coerces either to text. An empty
            // string maps to -1, and anything else must convert to a long or getLong throws and
            // the message is dropped. Example: "v":"" gives -1, "v":7 gives 7, and "v":"x" makes
            // this method return null.
            message.setV(!TextUtils.isEmpty(object.getString("v")) ? object.getLong("v") : -1L);
            // pls keeps the raw payload text alongside the typed payload object set below.
            message.setPls(object.getString("pl"));
            String pl = object.getString("pl");
            String t1 = message.getT1();
            String t2 = message.getT2();
            // 按消息类型解析 payload
            if (message.getT1().equals("10")) {
                message.setPl(gson.fromJson(pl,IMMessageEntity.NotifyPayLoad.class));
            } else if(message.getT1().equals("20")) {
                message.setPl(gson.fromJson(pl,IMMessageEntity.NotifyPayLoad.class));
            } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_01) ||
                    message.getT2().equals(IMMessageType.MSG_TYPE_40_10) ||
                    message.getT2().equals(IMMessageType.MSG_TYPE_50_01) ||
                    message.getT2().equals(IMMessageType.MSG_TYPE_70_01)) {

                message.setPl(gson.fromJson(pl,IMMessageEntity.TextPayLoad.class));

            } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_02) ||
                    message.getT2().equals(IMMessageType.MSG_TYPE_50_02) ||
                    message.getT2().equals(IMMessageType.MSG_TYPE_70_02)) {

                message.setPl(gson.fromJson(pl,IMMessageEntity.AudioPayLoad.class));

            } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_03) ||
                    message.getT2().equals(IMMessageType.MSG_TYPE_50_03) ||
                    message.getT2().equals(IMMessageType.MSG_TYPE_70_03)) {

                message.setPl(gson.fromJson(pl,IMMessageEntity.ImagePayLoad.class));

            } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_05) ||
                    message.getT2().equals(IMMessageType.MSG_TYPE_50_05)) {

                message.setPl(gson.fromJson(pl,IMMessageEntity.VideoPayLoad.class));

            } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_06) ||
                    message.getT2().equals(IMMessageType.MSG_TYPE_50_06)) {

                message.setPl(gson.fromJson(pl,IMMessageEntity.ConsultPayLoad.class));

            } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_07) ||
                    message.getT2().equals(IMMessageType.MSG_TYPE_50_07)) {

                message.setPl(gson.fromJson(pl,IMMessageEntity.CardPayLoad.class));

            } else if (message.getT2().equals(IMMessageType.MSG_TYPE_51_01) ||
                    message.getT2().equals(IMMessageType.MSG_TYPE_51_02) ||
                    message.getT2().equals(IMMessageType.MSG_TYPE_51_11) ||
                    message.getT2().equals(IMMessageType.MSG_TYPE_51_12) ||
                    message.getT2().equals(IMMessageType.MSG_TYPE_51_13)) {

                message.setPl(gson.fromJson(pl,IMMessageEntity.GroupPayLoad.class));

            } else if (t2.startsWith("503")) {
                message.setPl(gson.fromJson(pl,IMMessageEntity.NotifyPayLoad.class));
            } else {

                // Every other type falls back to TextPayLoad, so an unknown t2 still yields a
                // message rather than null.
                message.setPl(gson.fromJson(pl,IMMessageEntity.TextPayLoad.class));
            }
        }catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return message;
    }

    public static MessageEntity createMessageEntity(String json) {
        // Wraps the parsed message in a MessageEntity and returns null when parseMessageJson
        // rejects the JSON.
        IMMessageEntity imMessageEntity = parseMessageJson(json);
        if (imMessageEntity == null) {
            return null;
        }
        // A message counts as sent by this user when its pi equals IMChatManager's current user
        // id. pi cannot be null after a successful parse, so this equals call does not throw.
        boolean isSend = imMessageEntity.getPi().equals(IMChatManager.getInstance().getUserId());
        MessageEntity msg = new MessageEntity(imMessageEntity,isSend);
        return msg;
    }

    public static List<IMMessageEntity> parseMessageArray(JSONArray mJsonArray) {
        // Parses a list of message objects with the field rules of parseMessageJson except as
        // noted below. An element that fails with JSONException is logged and skipped, so the
        // result can be shorter than the array but keeps the order of the rest. An empty array
        // gives an empty list.
        List<IMMessageEntity> targetList = new ArrayList<IMMessageEntity>();
        Gson gson = new Gson();
        for (int i = 0; i < mJsonArray.length(); i++) {
            JSONObject temp;
            try {
                // A non-object element throws JSONException here and is skipped like any other bad
                // entry.
                temp = mJsonArray.getJSONObject(i);
                IMMessageEntity message = new IMMessageEntity();
                message.setId(temp.getString("id"));
                message.setPi(temp.getString("pi"));
                message.setPn(temp.getString("pn"));
                message.setRi(temp.has("ri") ? temp.getString("ri") : "");
                message.setD(temp.getLong("d"));
                message.setT1(temp.getString("t1"));
                message.setT2(temp.getString("t2"));
                // v must be present and convertible to a long; unlike in parseMessageJson, an
                // empty string is not mapped to -1 and drops the entry.
                message.setV(temp.getLong("v"));
                message.setRd(temp.getInt("rd"));
                message.setPls(temp.getString("pl"));
                String pl = temp.getString("pl");
                // This table has no MSG_TYPE_70_02 group and no "503" prefix branch, so those t2
                // values reach the final TextPayLoad branch unless an earlier constant matches.
                if (message.getT1().equals("10")) {
                    message.setPl(gson.fromJson(pl,IMMessageEntity.NotifyPayLoad.class));
                } else if(message.getT1().equals("20")) {
                    message.setPl(gson.fromJson(pl,IMMessageEntity.NotifyPayLoad.class));
                } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_01) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_50_01) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_70_01)) {

                    message.setPl(gson.fromJson(pl,IMMessageEntity.TextPayLoad.class));

                } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_02) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_50_02)) {

                    message.setPl(gson.fromJson(pl,IMMessageEntity.AudioPayLoad.class));

                } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_03) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_50_03) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_70_03)) {

                    message.setPl(gson.fromJson(pl,IMMessageEntity.ImagePayLoad.class));

                } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_05) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_50_05)) {

                    message.setPl(gson.fromJson(pl,IMMessageEntity.VideoPayLoad.class));

                } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_06) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_50_06)) {

                    message.setPl(gson.fromJson(pl,IMMessageEntity.ConsultPayLoad.class));

                } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_07) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_50_07)) {

                    message.setPl(gson.fromJson(pl,IMMessageEntity.CardPayLoad.class));

                } else if (message.getT2().equals(IMMessageType.MSG_TYPE_51_01) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_51_02) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_51_11) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_51_12) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_51_13)) {

                    message.setPl(gson.fromJson(pl,IMMessageEntity.GroupPayLoad.class));

                } else {
                    message.setPl(gson.fromJson(pl,IMMessageEntity.TextPayLoad.class));
                }
                // An entry is added only after every field and its payload parsed, so a failure
                // partway leaves no half-filled entry in the list.
                targetList.add(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return targetList;
    }

    /**
     * 将未读消息转换为已读
     * @param mJsonArray
     * @return
     */
    public static List<IMMessageEntity> parseMessageArrayAsRead(JSONArray mJsonArray){
        // Works like parseMessageArray, but every parsed entry is marked read. rd is not looked
        // up, so entries without an rd key still parse.
        List<IMMessageEntity> targetList = new ArrayList<IMMessageEntity>();
        Gson gson = new Gson();
        for (int i = 0; i < mJsonArray.length(); i++) {
            JSONObject temp;
            try {
                temp = mJsonArray.getJSONObject(i);
                IMMessageEntity message = new IMMessageEntity();
                message.setId(temp.getString("id"));
                message.setPi(temp.getString("pi"));
                message.setPn(temp.getString("pn"));
                message.setRi(temp.has("ri") ? temp.getString("ri") : "");
                message.setD(temp.getLong("d"));
                message.setT1(temp.getString("t1"));
                message.setT2(temp.getString("t2"));
                message.setV(temp.getLong("v"));
                // The read flag is forced to 1 whatever the JSON says.
                message.setRd(1);
                message.setPls(temp.getString("pl"));
                String pl = temp.getString("pl");
                // The type table is narrower: no 70 or 51 constants are listed and there is no
                // "503" prefix branch, so such t2 values get TextPayLoad unless an earlier
                // constant matches.
                if (message.getT1().equals("10")) {
                    message.setPl(gson.fromJson(pl,IMMessageEntity.NotifyPayLoad.class));
                } else if(message.getT1().equals("20")) {
                    message.setPl(gson.fromJson(pl,IMMessageEntity.NotifyPayLoad.class));
                } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_01) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_40_10) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_50_01)) {
                    message.setPl(gson.fromJson(pl,IMMessageEntity.TextPayLoad.class));

                } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_02) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_50_02)) {

                    message.setPl(gson.fromJson(pl,IMMessageEntity.AudioPayLoad.class));

                } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_03) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_50_03)) {

                    message.setPl(gson.fromJson(pl,IMMessageEntity.ImagePayLoad.class));

                } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_05) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_50_05)) {

                    message.setPl(gson.fromJson(pl,IMMessageEntity.VideoPayLoad.class));

                } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_06) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_50_06)) {

                    message.setPl(gson.fromJson(pl,IMMessageEntity.ConsultPayLoad.class));

                } else if (message.getT2().equals(IMMessageType.MSG_TYPE_40_07) ||
                        message.getT2().equals(IMMessageType.MSG_TYPE_50_07)) {

                    message.setPl(gson.fromJson(pl,IMMessageEntity.CardPayLoad.class));

                } else {
                    message.setPl(gson.fromJson(pl,IMMessageEntity.TextPayLoad.class));
                }
                targetList.add(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return targetList;
    }

    public static MessageEntity newMessage(Context ctx,String tag1, String tag2,String messageContent,String receiverId){
        // Sort index for the new message is the largest index stored for the current user plus
        // 0.01, so it orders after existing messages. Example: a stored maximum of 12.34 gives
        // 12.35, subject to double rounding.
        double max = IMDBManager.getInstance().queryMaxMessageIndex(IMChatManager.getInstance().getUserId()) + 0.01;
        // Positional constructor: type tag, receiverId, the sender id and name from IMChatManager,
        // content, current time in milliseconds, index, then subtype.
        MessageEntity entity = new MessageEntity(tag1,receiverId,
                IMChatManager.getInstance().getUserId(),IMChatManager.getInstance().getUserName(),
                messageContent, System.currentTimeMillis(),max, tag2);
        return entity;
    }

    public static MessageEntity newMessageWithOt(Context ctx,String tag1, String tag2,String receiverId,String receiverName,String messageId){
        double max = IMDBManager.getInstance().queryMaxMessageIndex(IMChatManager.getInstance().getUserId()) + 0.01;
        // Uses a different MessageEntity constructor from newMessage. messageId goes second,
        // receiverId and receiverName follow the sender id, and no sender name is passed.
        MessageEntity entity = new MessageEntity(tag1,messageId,
                IMChatManager.getInstance().getUserId(),
                receiverId,receiverName,System.currentTimeMillis(),max, tag2);
        // Every entity from this factory carries ot "1"; newMessage and newReversedMessage leave
        // ot untouched.
        entity.setOt("1");
        return entity;
    }

    public static MessageEntity newReversedMessage(Context ctx,String tag1, String tag2,String messageId,String messageContent,String receiverId){
        // Third constructor form: content and messageId follow the sender id, and no sender name
        // is passed. Index and timestamp are computed as in newMessage.
        double max = IMDBManager.getInstance().queryMaxMessageIndex(IMChatManager.getInstance().getUserId()) + 0.01;
        MessageEntity entity = new MessageEntity(tag1,receiverId,
                IMChatManager.getInstance().getUserId(),messageContent,messageId,
                System.currentTimeMillis(),max, tag2);
        return entity;
    }

    /**
     * 创建普通消息发送
     * @param ctx
     * @param textMessage
     * @param receiverId
     * @return
     */
    public static MessageEntity newNotifyMessage40(Context ctx,String textMessage,String receiverId, String peerName){
        // Subtype 40_01 under tag "40"; peerName overwrites msgContent after construction.
        MessageEntity entity = newMessage(ctx,"40", IMMessageType.MSG_TYPE_40_01,
                textMessage, receiverId);
        entity.setMsgContent(peerName);
        // The overview is copied from getMsgDisplayType once the entity is built; most factories
        // below end with the same two steps.
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    /**
     * 创建 conversation 类型的普通消息
     * @param ctx
     * @param textMessage
     * @param receiverId
     * @param peerName
     * @return
     */
    public static MessageEntity newTextMessage50(Context ctx,String textMessage,String receiverId, String peerName){
        MessageEntity entity = newMessage(ctx,"50", IMMessageType.MSG_TYPE_50_01,
                textMessage, receiverId);
        entity.setMsgContent(peerName);
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    /**
     * Same as newTextMessage50 plus setFromName(senderName), the name getMsgOverview shows when
     * isGroupMsg is true and the message was received.
     */
    public static MessageEntity newGroupTextMessage50(Context ctx,String textMessage,String receiverId, String peerName, String senderName){
        MessageEntity entity = newMessage(ctx,"50", IMMessageType.MSG_TYPE_50_01,
                textMessage, receiverId);
        entity.setMsgContent(peerName);
        entity.setMessageOverview(entity.getMsgDisplayType());
        entity.setFromName(senderName);
        return entity;
    }

    /**
     * voiceId fills the content slot of newMessage. The local path, remote URL and play time are
     * set afterwards, and msgContent is then set from that same content.
     */
    public static MessageEntity newVoiceMessage50(Context ctx,String voiceId,String receiverId,String audioPath,String voiceUrl,int playTime, String senderName){
        MessageEntity entity = newMessage(ctx,"50", IMMessageType.MSG_TYPE_50_02,
                voiceId, receiverId);
        entity.setPath(audioPath);
        entity.setUrl(voiceUrl);
        entity.setPlayTime(playTime);
        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        entity.setFromName(senderName);
        return entity;
    }

    public static MessageEntity newFileMessage50(Context ctx,String messageId,String receiverId,String fileId,String fileUrl, String senderName){
        MessageEntity entity = newMessage(ctx,"50", IMMessageType.MSG_TYPE_50_03,
                messageId,receiverId);
        entity.setPath(fileId);
        entity.setUrl(fileUrl);
        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        entity.setFromName(senderName);
        return entity;
    }

    /**
     * Video form of newVoiceMessage50: it adds a thumbnail bitmap and thumbnail path, and the
     * thumbnail URL starts empty.
     */
    public static MessageEntity newVideoMessage50(Context ctx,String videoId,String
            receiverId,String videoPath,String videoUrl,int playTime,Bitmap thumbnail,String thumbnailPath, String senderName){
        MessageEntity entity = newMessage(ctx,"50", IMMessageType.MSG_TYPE_50_05,
                videoId, receiverId);
        entity.setPlayTime(playTime);
        entity.setUrl(videoUrl);
        entity.setPath(videoPath);
        entity.setThumbnail(thumbnail);
        entity.setThumbnailUrl("");
        entity.setThumbnailPath(thumbnailPath);
        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        entity.setFromName(senderName);
        return entity;
    }

    /**
     * 更新订单
     * @param ctx
     * @param textMessage
     * @param receiverId
     * @return
     */
    public static MessageEntity newOrderMessage70(Context ctx,String textMessage,String receiverId, String roId, String roStatus){
        // Goes through newMessageWithOt, so the entity carries ot "1". msgContent is roStatus and
        // ro is roId; no other factory here sets ro.
        MessageEntity entity = newMessageWithOt(ctx,"70", IMMessageType.MSG_TYPE_70_01,
                textMessage, receiverId, "");
        entity.setMsgContent(roStatus);
        entity.setRo(roId);
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    /**
     * 发送诊疗单
     * @param ctx
     * @param fileUrl
     * @param receiverId
     * @return
     */
    public static MessageEntity newRecordMessage70(Context ctx,String fileUrl,String receiverId, String roId){
        // Returns the entity straight from newMessageWithOt with subtype 70_12; unlike most
        // factories, it sets no msgContent or overview.
        MessageEntity entity = newMessageWithOt(ctx,"70", IMMessageType.MSG_TYPE_70_12,
                fileUrl, receiverId, roId);
        return entity;
    }

    public static MessageEntity newMessage70(Context ctx,String tip,String receiverId, String roId, String tipType){
        // Subtype 70_11 via newMessageWithOt; msgContent is tipType, and no overview is set.
        MessageEntity entity = newMessageWithOt(ctx,"70", IMMessageType.MSG_TYPE_70_11,
                tip, receiverId, roId);
        entity.setMsgContent(tipType);
        return entity;
    }

    public static MessageEntity newReversedTextMessage40(Context ctx,String textMessage,String receiverId,String messageId,String name){
        MessageEntity entity = newReversedMessage(ctx,"40", IMMessageType.MSG_TYPE_40_01,
                textMessage,receiverId,messageId);
        entity.setMsgContent(name);
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    /**
     * 创建名片
     * @param ctx
     * @param doctorId
     * @param cardEntity
     * @return
     */
    public static MessageEntity newCardMessage40(Context ctx,String doctorId,String messageId,IMCardEntity cardEntity){
        // Card message: the IMCardEntity is attached with setImCard before msgContent and the
        // overview are filled.
        MessageEntity entity = newMessage(ctx,"40", IMMessageType.MSG_TYPE_40_07,
                doctorId,messageId);
        entity.setImCard(cardEntity);
        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    public static MessageEntity newReversedCardMessage40(Context ctx,String doctorId,String messageId,String doctorName,IMCardEntity cardEntity){
        // Built with newReversedMessage, so no sender name goes to the constructor; the card is
        // attached as in newCardMessage40.
        MessageEntity entity = newReversedMessage(ctx,"40", IMMessageType.MSG_TYPE_40_07,
                doctorId,messageId,doctorName);
        entity.setImCard(cardEntity);
        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    /**
     * 创建创建消息发送实体。
     * @param fromId
     * @param receiverId
     * @param reason
     * @param recordId
     * @return
     */
    public static MessageEntity newDiagnosisMessage40(Context ctx,String fromId,String receiverId,String reason,String recordId){
        // Consult subtype 40_06: recordId is stored through setDisease and reason through
        // setConclusion.
        MessageEntity entity = newMessage(ctx,"40", IMMessageType.MSG_TYPE_40_06,
                fromId,receiverId);
        entity.setDisease(recordId);
        entity.setConclusion(reason);
        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    public static MessageEntity newVoiceMessage40(Context ctx,String messageId,String receiverId,String audioPath,String voiceUrl,int playTime){
        MessageEntity entity = newMessage(ctx,"40", IMMessageType.MSG_TYPE_40_02,
                messageId, receiverId);
        entity.setPath(audioPath);
        entity.setUrl(voiceUrl);
        entity.setPlayTime(playTime);
        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    /**
     * Same fields as newVoiceMessage50 except that no sender name is set.
     */
    public static MessageEntity newVoiceMessage50Ack(Context ctx,String messageId,String receiverId,String audioPath,String voiceUrl,int playTime){
        MessageEntity entity = newMessage(ctx,"50", IMMessageType.MSG_TYPE_50_02,
                messageId,receiverId);
        entity.setPath(audioPath);
        entity.setUrl(voiceUrl);
        entity.setPlayTime(playTime);
        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    /**
     * Voice message built on newReversedMessage; path, URL and play time are filled as in
     * newVoiceMessage40.
     */
    public static MessageEntity newReversedVoiceMessage40(Context ctx,String messageId,String receiverId,String fromId,String audioPath,String voiceUrl,int playTime){
        MessageEntity entity = newReversedMessage(ctx,"40", IMMessageType.MSG_TYPE_40_02,
                messageId,receiverId,fromId);
        entity.setPath(audioPath);
        entity.setUrl(voiceUrl);
        entity.setPlayTime(playTime);
        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    public static MessageEntity newVideoMessage40(Context ctx,String videoId,String receiverId,String videoPath,String videoUrl,
                                                  int playTime,Bitmap thumbnail,String thumbnailPath){
        MessageEntity entity = newMessage(ctx,"40", IMMessageType.MSG_TYPE_40_05,
                videoId,receiverId);
        entity.setPlayTime(playTime);
        entity.setUrl(videoUrl);
        entity.setPath(videoPath);

        entity.setThumbnail(thumbnail);
        entity.setThumbnailUrl("");//设置缩略图URL
        entity.setThumbnailPath(thumbnailPath);//设置缩略图path

        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    public static MessageEntity newVideoMessage50Ack(Context ctx,String videoId,String receiverId,
                                                     String videoPath,String videoUrl,int playTime,Bitmap thumbnail,String thumbnailPath){
        // Same as newVideoMessage50 without the sender name.
        MessageEntity entity = newMessage(ctx,"50", IMMessageType.MSG_TYPE_50_05,
                videoId,receiverId);
        entity.setPlayTime(playTime);
        entity.setUrl(videoUrl);
        entity.setPath(videoPath);

        entity.setThumbnail(thumbnail);
        entity.setThumbnailUrl("");//设置缩略图URL
        entity.setThumbnailPath(thumbnailPath);//设置缩略图path

        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    public static MessageEntity newReversedVideoMessage40(Context ctx,String videoId,String receiverId,String fromId,String videoPath,String videoUrl,
                                                          int playTime,Bitmap thumbnail,String thumbnailPath){
        // Video message built on newReversedMessage; the thumbnail bitmap and path are kept, and
        // the thumbnail URL starts empty.
        MessageEntity entity = newReversedMessage(ctx,"40", IMMessageType.MSG_TYPE_40_05,
                videoId,receiverId,fromId);
        entity.setPlayTime(playTime);
        entity.setUrl(videoUrl);
        entity.setPath(videoPath);

        entity.setThumbnail(thumbnail);
        entity.setThumbnailUrl("");//设置缩略图URL
        entity.setThumbnailPath(thumbnailPath);//设置缩略图path

        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    public static MessageEntity newFileMessage40(Context ctx,String messageId,String receiverId,String fileId,String fileUrl){
        // File subtype 40_03: fileId is stored as the path and fileUrl as the URL.
        MessageEntity entity = newMessage(ctx,"40", IMMessageType.MSG_TYPE_40_03,
                messageId,receiverId);
        entity.setPath(fileId);
        entity.setUrl(fileUrl);
        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    public static MessageEntity newPlainFileMessage50(Context ctx,String messageId,String receiverId,String fileId,String fileUrl){
        // Tag "50" counterpart of newFileMessage40; unlike newFileMessage50, it sets no sender
        // name.
        MessageEntity entity = newMessage(ctx,"50", IMMessageType.MSG_TYPE_50_03,
                messageId,receiverId);
        entity.setPath(fileId);
        entity.setUrl(fileUrl);
        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    public static MessageEntity newReversedFileMessage70(Context ctx,String messageId,String receiverId,String fromId,String fileId,String fileUrl){
        // Built on newMessageWithOt rather than newReversedMessage, so ot is "1"; subtype 70_03
        // under tag "70".
        MessageEntity entity = newMessageWithOt(ctx,"70", IMMessageType.MSG_TYPE_70_03,
                messageId,receiverId,fromId);
        entity.setPath(fileId);
        entity.setUrl(fileUrl);
        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    public static MessageEntity newReversedFileMessage40(Context ctx,String messageId,String receiverId,String fromId,String fileId,String fileUrl){
        // Built on newReversedMessage with subtype 40_03; fileId becomes the path and fileUrl the
        // URL.
        MessageEntity entity = newReversedMessage(ctx,"40", IMMessageType.MSG_TYPE_40_03,
                messageId,receiverId,fromId);
        entity.setPath(fileId);
        entity.setUrl(fileUrl);
        entity.setMsgContent(entity.getMessageContent());
        entity.setMessageOverview(entity.getMsgDisplayType());
        return entity;
    }

    /**
     * 检查字符串是否存在在data数组中
     * @param value
     * @param data
     * @return
     */
    public static boolean containsString(String value,String[] data){
        // Returns true at the first element equal to value. Example: "b" in {"a","b"} gives true
        // after two comparisons, and an empty array gives false. A null value never matches, while
        // a null element or null array throws NullPointerException.
        for(String tmp : data){
            if(tmp.equals(value)){
                return true;
            }
        }
        return false;
    }

    /**
     * 通过Key获取Payload中的对应值
     * @param message
     * @param key
     * @return
     */
    public static String getPayloadValue(MessageEntity message,String key) {
        // Parses the entity's raw payload text on each call. An empty or null payload throws
        // IllegalArgumentException from JsonUtils, and a missing key or bad JSON gives an empty
        // string.
        return JsonUtils.getValueByJSONkey(message.getPayLoad(),key);
    }

    public static String getMsgOverview(MessageEntity message) {

        // Builds the recall notice. The user's own recall always reads 您已撤回一条消息. For a received
        // group message the sender comes from getFromName, so fromName "A" gives "A已撤回一条消息" and a
        // null name prints as "null". A received one-to-one message says 对方 instead.
        if ( message.isGroupMsg()) {
            return message.isSend() ?
                    "您已撤回一条消息" : String.format("%s已撤回一条消息", message.getFromName());
        } else {
            return message.isSend() ?
                    "您已撤回一条消息" : "对方已撤回一条消息";
        }
    }

}
