package com.torbevio.im.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torbevio.im.IMChatManager;
import com.torbevio.im.common.MsgConstants;
import com.torbevio.im.utils.MessageFactory;

import java.util.UUID;

/**
 * description: 本地消息（会话、显示类型、发送与已读状态，附件信息）
 * 会话 id：单聊为 对方id&服务id（无服务为 对方id&），群聊为 群id&，通知为 发送者id&。
 */
public class MessageEntity implements Parcelable {
    private static final Gson GSON = new Gson();
    private int _id;
    private String msgId;
    private String sessionId;
    private String sessionType;
    private String msgType;
    private int msgDisplayType;
    private int msgSendStatus;
    private int msgReadStatus;
    private String fromId;
    private String fromName;
    private String toId;
    private String serviceId;
    private String ownerId;
    private long time;
    private long pushTime;
    private long createTime;
    private long updateTime;
    private double index;
    private String msgContent;
    private String msgOverview;
    private String path;
    private String url;
    private int playTime;
    private Bitmap thumbnail;
    private String thumbnailPath;
    private String thumbnailUrl;
    private IMCardEntity imCard;
    private String conclusion;
    private String disease;
    private String ro;
    private String ot;
    private String payLoad;
    private boolean isSend;
    private IMMessageEntity imMessage;

    public MessageEntity() {
    }

    /**
     * 由收到的消息创建
     */
    public MessageEntity(IMMessageEntity info, boolean isSend) {
        this.imMessage = info;
        this.isSend = isSend;
        this.msgId = info.getId();
        this.fromId = info.getPi();
        this.fromName = info.getPn();
        this.toId = info.getRi();
        this.time = info.getD();
        this.pushTime = info.getD();
        this.index = info.getV();
        this.sessionType = info.getT1();
        this.msgType = info.getT2();
        this.msgReadStatus = info.getRd();
        this.msgSendStatus = MsgConstants.MESSAGE_STATE_SEND_SUCCESS;
        this.payLoad = info.getPls();
        this.ownerId = IMChatManager.getInstance().getUserId();
        this.createTime = System.currentTimeMillis();
        this.updateTime = this.createTime;
        this.msgDisplayType = displayTypeOf(sessionType, msgType);
        IMMessageEntity.PayLoad pl = info.getPl();
        if (pl != null) {
            this.serviceId = pl.getOi();
            this.ot = pl.getOt();
            this.ro = pl.getRo();
            this.msgContent = pl.getC();
            if (pl instanceof IMMessageEntity.ImagePayLoad) {
                this.url = ((IMMessageEntity.ImagePayLoad) pl).getU();
            } else if (pl instanceof IMMessageEntity.AudioPayLoad) {
                this.url = ((IMMessageEntity.AudioPayLoad) pl).getU();
                this.playTime = parseInt(((IMMessageEntity.AudioPayLoad) pl).getPt());
            } else if (pl instanceof IMMessageEntity.VideoPayLoad) {
                IMMessageEntity.VideoPayLoad video = (IMMessageEntity.VideoPayLoad) pl;
                this.url = video.getU();
                this.playTime = parseInt(video.getPt());
                this.thumbnailUrl = video.getTf();
            } else if (pl instanceof IMMessageEntity.ConsultPayLoad) {
                this.disease = ((IMMessageEntity.ConsultPayLoad) pl).getD();
                this.conclusion = ((IMMessageEntity.ConsultPayLoad) pl).getP();
            } else if (pl instanceof IMMessageEntity.CardPayLoad) {
                this.imCard = toCard((IMMessageEntity.CardPayLoad) pl);
            }
        }
        this.sessionId = buildSessionId();
        if (msgDisplayType >= MsgConstants.DISPLAY_TYPE_CONCLUSION_TEXT && msgDisplayType <= MsgConstants.DISPLAY_TYPE_CARD) {
            this.msgContent = getMessageContent();
        }
        setMessageOverview(msgDisplayType);
    }

    /**
     * 创建待发送的消息
     */
    public MessageEntity(String sessionType, String serviceId, String fromId, String fromName, String toId,
                         long time, double index, String msgType) {
        this.msgId = UUID.randomUUID().toString().replace("-", "");
        this.isSend = true;
        this.sessionType = sessionType;
        this.serviceId = serviceId;
        this.fromId = fromId;
        this.fromName = fromName;
        this.toId = toId;
        this.time = time;
        this.index = index;
        this.msgType = msgType;
        this.ownerId = fromId;
        this.msgSendStatus = MsgConstants.MESSAGE_STATE_SENDING;
        this.msgReadStatus = MsgConstants.MESSAGE_ALREADY_READ;
        this.msgDisplayType = displayTypeOf(sessionType, msgType);
        this.createTime = time;
        this.updateTime = time;
        this.sessionId = buildSessionId();
    }

    protected MessageEntity(Parcel in) {
        this._id = in.readInt();
        this.msgId = in.readString();
        this.sessionId = in.readString();
        this.sessionType = in.readString();
        this.msgType = in.readString();
        this.msgDisplayType = in.readInt();
        this.msgSendStatus = in.readInt();
        this.msgReadStatus = in.readInt();
        this.fromId = in.readString();
        this.fromName = in.readString();
        this.toId = in.readString();
        this.serviceId = in.readString();
        this.ownerId = in.readString();
        this.time = in.readLong();
        this.pushTime = in.readLong();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.index = in.readDouble();
        this.msgContent = in.readString();
        this.msgOverview = in.readString();
        this.path = in.readString();
        this.url = in.readString();
        this.playTime = in.readInt();
        this.thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        this.thumbnailPath = in.readString();
        this.thumbnailUrl = in.readString();
        this.imCard = (IMCardEntity) in.readSerializable();
        this.conclusion = in.readString();
        this.disease = in.readString();
        this.ro = in.readString();
        this.ot = in.readString();
        this.payLoad = in.readString();
        this.isSend = in.readByte() != 0;
        this.imMessage = in.readParcelable(IMMessageEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this._id);
        dest.writeString(this.msgId);
        dest.writeString(this.sessionId);
        dest.writeString(this.sessionType);
        dest.writeString(this.msgType);
        dest.writeInt(this.msgDisplayType);
        dest.writeInt(this.msgSendStatus);
        dest.writeInt(this.msgReadStatus);
        dest.writeString(this.fromId);
        dest.writeString(this.fromName);
        dest.writeString(this.toId);
        dest.writeString(this.serviceId);
        dest.writeString(this.ownerId);
        dest.writeLong(this.time);
        dest.writeLong(this.pushTime);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeDouble(this.index);
        dest.writeString(this.msgContent);
        dest.writeString(this.msgOverview);
        dest.writeString(this.path);
        dest.writeString(this.url);
        dest.writeInt(this.playTime);
        dest.writeParcelable(this.thumbnail, flags);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.thumbnailUrl);
        dest.writeSerializable(this.imCard);
        dest.writeString(this.conclusion);
        dest.writeString(this.disease);
        dest.writeString(this.ro);
        dest.writeString(this.ot);
        dest.writeString(this.payLoad);
        dest.writeByte(this.isSend ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.imMessage, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MessageEntity> CREATOR = new MessageEntityCreator();

    /**
     * 40/50/70 类消息按 t2 的后两位决定显示类型，其余（通知、群通知）按文本显示
     */
    private static int displayTypeOf(String sessionType, String msgType) {
        if (msgType == null || msgType.length() < 4
                || !("40".equals(sessionType) || "50".equals(sessionType) || "70".equals(sessionType))) {
            return MsgConstants.DISPLAY_TYPE_TEXT;
        }
        String sub = msgType.substring(2);
        if ("02".equals(sub)) {
            return MsgConstants.DISPLAY_TYPE_AUDIO;
        } else if ("03".equals(sub)) {
            return MsgConstants.DISPLAY_TYPE_IMAGE;
        } else if ("05".equals(sub)) {
            return MsgConstants.DISPLAY_TYPE_VIDEO;
        } else if ("06".equals(sub)) {
            return MsgConstants.DISPLAY_TYPE_CONCLUSION_TEXT;
        } else if ("07".equals(sub)) {
            return MsgConstants.DISPLAY_TYPE_CARD;
        } else if ("99".equals(sub)) {
            return MsgConstants.DISPLAY_TYPE_WITH_DRAW;
        }
        return MsgConstants.DISPLAY_TYPE_TEXT;
    }

    private String buildSessionId() {
        if ("40".equals(sessionType)) {
            String peerId = isSend ? toId : fromId;
            return peerId + "&" + (TextUtils.isEmpty(serviceId) ? "" : serviceId);
        } else if (isGroupMsg()) {
            return toId + "&";
        }
        return fromId + "&";
    }

    private static int parseInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static IMCardEntity toCard(IMMessageEntity.CardPayLoad pl) {
        IMCardEntity card = new IMCardEntity();
        card.setId(pl.getId());
        card.setRid(pl.getR());
        card.setName(pl.getN());
        card.setUrl(pl.getU());
        card.setType(pl.getT());
        if (pl.getT() == MsgConstants.CARD_TYPE_DOCTOR) {
            card.setHospital(pl.getH());
            card.setDept(pl.getO1());
            card.setTitle(pl.getO2());
        } else {
            card.setAge(pl.getO1());
            card.setSex(pl.getO2());
        }
        return card;
    }

    public boolean isGroupMsg() {
        return "50".equals(sessionType) || "51".equals(sessionType) || "70".equals(sessionType);
    }

    /**
     * 存库的消息内容：文本为内容本身，附件、名片、咨询结论为 JSON
     */
    public String getMessageContent() {
        switch (msgDisplayType) {
            case MsgConstants.DISPLAY_TYPE_AUDIO:
                return GSON.toJson(new AudioInfo(path, url, playTime));
            case MsgConstants.DISPLAY_TYPE_VIDEO:
                return GSON.toJson(new VideoInfo(path, url, playTime, thumbnailUrl, thumbnailPath));
            case MsgConstants.DISPLAY_TYPE_IMAGE:
                return GSON.toJson(new PicInfo(path, url));
            case MsgConstants.DISPLAY_TYPE_CARD:
                return GSON.toJson(new CardInfo(imCard));
            case MsgConstants.DISPLAY_TYPE_CONCLUSION_TEXT:
                return GSON.toJson(new ConsultTextInfo(disease, conclusion));
            default:
                return msgContent;
        }
    }

    /**
     * 按显示类型生成会话概要
     */
    public void setMessageOverview(int displayType) {
        switch (displayType) {
            case MsgConstants.DISPLAY_TYPE_CONCLUSION_TEXT:
                msgOverview = MsgConstants.MSG_OVERVIEW_DISPLAY_TYPE_CONSULT;
                break;
            case MsgConstants.DISPLAY_TYPE_IMAGE:
                msgOverview = MsgConstants.MSG_OVERVIEW_DISPLAY_TYPE_IMAGE;
                break;
            case MsgConstants.DISPLAY_TYPE_AUDIO:
                msgOverview = MsgConstants.MSG_OVERVIEW_DISPLAY_TYPE_AUDIO;
                break;
            case MsgConstants.DISPLAY_TYPE_VIDEO:
                msgOverview = MsgConstants.MSG_OVERVIEW_DISPLAY_TYPE_VIDEO;
                break;
            case MsgConstants.DISPLAY_TYPE_CARD:
                msgOverview = MsgConstants.MSG_OVERVIEW_DISPLAY_TYPE_CARD;
                break;
            case MsgConstants.DISPLAY_TYPE_WITH_DRAW:
                msgOverview = MessageFactory.getMsgOverview(this);
                break;
            default:
                msgOverview = msgContent;
                break;
        }
    }

    /**
     * 由本地字段生成发送用的消息体
     */
    public IMMessageEntity generateIMMessage() {
        IMMessageEntity message = new IMMessageEntity();
        message.setId(msgId);
        message.setPi(fromId);
        message.setPn(fromName);
        message.setRi(toId);
        message.setD(time);
        message.setT1(sessionType);
        message.setT2(msgType);
        message.setV((long) index);
        IMMessageEntity.PayLoad pl;
        switch (msgDisplayType) {
            case MsgConstants.DISPLAY_TYPE_IMAGE: {
                IMMessageEntity.ImagePayLoad image = new IMMessageEntity.ImagePayLoad();
                image.setU(url);
                pl = image;
                break;
            }
            case MsgConstants.DISPLAY_TYPE_AUDIO: {
                IMMessageEntity.AudioPayLoad audio = new IMMessageEntity.AudioPayLoad();
                audio.setU(url);
                audio.setPt(String.valueOf(playTime));
                pl = audio;
                break;
            }
            case MsgConstants.DISPLAY_TYPE_VIDEO: {
                IMMessageEntity.VideoPayLoad video = new IMMessageEntity.VideoPayLoad();
                video.setU(url);
                video.setPt(String.valueOf(playTime));
                video.setTf(thumbnailUrl);
                pl = video;
                break;
            }
            case MsgConstants.DISPLAY_TYPE_CONCLUSION_TEXT: {
                IMMessageEntity.ConsultPayLoad consult = new IMMessageEntity.ConsultPayLoad();
                consult.setD(disease);
                consult.setP(conclusion);
                pl = consult;
                break;
            }
            case MsgConstants.DISPLAY_TYPE_CARD: {
                IMMessageEntity.CardPayLoad card = new IMMessageEntity.CardPayLoad();
                if (imCard != null) {
                    card.setId(imCard.getId());
                    card.setR(imCard.getRid());
                    card.setN(imCard.getName());
                    card.setU(imCard.getUrl());
                    card.setT(imCard.getType());
                    if (imCard.getType() == MsgConstants.CARD_TYPE_DOCTOR) {
                        card.setH(imCard.getHospital());
                        card.setO1(imCard.getDept());
                        card.setO2(imCard.getTitle());
                    } else {
                        card.setO1(imCard.getAge());
                        card.setO2(imCard.getSex());
                    }
                }
                pl = card;
                break;
            }
            default:
                pl = new IMMessageEntity.TextPayLoad();
                pl.setC(msgContent);
                break;
        }
        pl.setOi(serviceId);
        pl.setOt(ot);
        pl.setRo(ro);
        message.setPl(pl);
        payLoad = GSON.toJson(pl);
        message.setPls(payLoad);
        return message;
    }

    /**
     * 消息的 payload 对象：收到的消息直接取，库中读出的消息由 payload 文本解析
     */
    public IMMessageEntity.PayLoad getPayLoadObj() {
        if (imMessage != null && imMessage.getPl() != null) {
            return imMessage.getPl();
        }
        if (TextUtils.isEmpty(payLoad)) {
            return null;
        }
        return GSON.fromJson(payLoad, IMMessageEntity.PayLoad.class);
    }

    public AudioInfo decodeAudioInfo(String content) {
        return GSON.fromJson(content, AudioInfo.class);
    }

    public VideoInfo decodeVideoInfo(String content) {
        return GSON.fromJson(content, VideoInfo.class);
    }

    public PicInfo decodePicInfo(String content) {
        return GSON.fromJson(content, PicInfo.class);
    }

    public CardInfo decodeCardInfo(String content) {
        return GSON.fromJson(content, CardInfo.class);
    }

    public ConsultTextInfo decodeConsultTextInfo(String content) {
        return GSON.fromJson(content, ConsultTextInfo.class);
    }

    public IMMessageEntity getIMMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessageEntity imMessage) {
        this.imMessage = imMessage;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getMsgDisplayType() {
        return msgDisplayType;
    }

    public void setMsgDisplayType(int msgDisplayType) {
        this.msgDisplayType = msgDisplayType;
    }

    public int getMsgSendStatus() {
        return msgSendStatus;
    }

    public void setMsgSendStatus(int msgSendStatus) {
        this.msgSendStatus = msgSendStatus;
    }

    public int getMsgReadStatus() {
        return msgReadStatus;
    }

    public void setMsgReadStatus(int msgReadStatus) {
        this.msgReadStatus = msgReadStatus;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public double getIndex() {
        return index;
    }

    public void setIndex(double index) {
        this.index = index;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgOverview() {
        return msgOverview;
    }

    public void setMsgOverview(String msgOverview) {
        this.msgOverview = msgOverview;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public IMCardEntity getImCard() {
        return imCard;
    }

    public void setImCard(IMCardEntity imCard) {
        this.imCard = imCard;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public String getRo() {
        return ro;
    }

    public void setRo(String ro) {
        this.ro = ro;
    }

    public void setOt(String ot) {
        this.ot = ot;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public void setPayLoad(String payLoad) {
        this.payLoad = payLoad;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    @Override
    public String toString() {
        return "MessageEntity{" +
                "msgId='" + msgId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", msgDisplayType=" + msgDisplayType +
                ", msgSendStatus=" + msgSendStatus +
                ", index=" + index +
                '}';
    }

    // ============================== 存库内容的解析实体 ==============================

    public static class AudioInfo {
        private String path;
        private String url;
        private int pTime;

        AudioInfo(String path, String url, int pTime) {
            this.path = path;
            this.url = url;
            this.pTime = pTime;
        }

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }

        public int getpTime() {
            return pTime;
        }
    }

    public static class VideoInfo {
        private String path;
        private String url;
        private int pTime;
        private String thumbnails;
        private String thumbnailPath;

        VideoInfo(String path, String url, int pTime, String thumbnails, String thumbnailPath) {
            this.path = path;
            this.url = url;
            this.pTime = pTime;
            this.thumbnails = thumbnails;
            this.thumbnailPath = thumbnailPath;
        }

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }

        public int getpTime() {
            return pTime;
        }

        public String getThumbnails() {
            return thumbnails;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }
    }

    public static class PicInfo {
        private String path;
        private String url;

        PicInfo(String path, String url) {
            this.path = path;
            this.url = url;
        }

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class CardInfo {
        private String id;
        private String rId;
        private String url;
        private String name;
        private int type;
        private String hosp;
        private String o1;
        private String o2;

        CardInfo(IMCardEntity card) {
            if (card != null) {
                id = card.getId();
                rId = card.getRid();
                url = card.getUrl();
                name = card.getName();
                type = card.getType();
                if (type == MsgConstants.CARD_TYPE_DOCTOR) {
                    hosp = card.getHospital();
                    o1 = card.getDept();
                    o2 = card.getTitle();
                } else {
                    o1 = card.getAge();
                    o2 = card.getSex();
                }
            }
        }

        public String getId() {
            return id;
        }

        public String getrId() {
            return rId;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getHosp() {
            return hosp;
        }

        public String getO1() {
            return o1;
        }

        public String getO2() {
            return o2;
        }
    }

    public static class ConsultTextInfo {
        private String disease;
        private String content;

        ConsultTextInfo(String disease, String content) {
            this.disease = disease;
            this.content = content;
        }

        public String getDisease() {
            return disease;
        }

        public String getContent() {
            return content;
        }
    }
}
