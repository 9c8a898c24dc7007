/*
 * Base chat adapter for consultations; it takes over nine consultation notice message types from
 * the generic message adapter and shows them as text items. Type strings listed in
 * interceptMsgTypes are claimed through onInterceptItem and mapped to private view-type ints by
 * getInterceptItemViewType. Those view types get a SystemMessageText holder in
 * onCreateBindViewHolder and are bound in onBindItem; any other view type gets an empty holder
 * that is never bound. The adapter registers itself as the holders' callback provider, so resends,
 * image taps and avatar loading come back here, and notice taps go to an optional
 * IConsultationListener.
 */
package com.norrivia.consulation.im;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.base.utils.StringUtils;
import com.norrivia.consulation.IMConsulationMessageType;
import com.norrivia.consulation.R;
import com.norrivia.consulation.api.ProfileCacheDao;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;
import com.norrivia.imkit.IMKitUtils;
import com.norrivia.imkit.chat.BaseMessageAdapter;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.utils.MessageFactory;

import java.util.ArrayList;

public abstract class BaseConsultationChatAdapter extends BaseMessageAdapter
        implements BaseMessageAdapter.OnBaseViewHolderProvider {
    /**
     * View-type ints for the intercepted notices, one per message type, in the same order as
     * interceptMsgTypes.
     */
    private static final int MESSAGE_TYPE_50_30 = 48;
    private static final int MESSAGE_TYPE_50_31 = 49;
    private static final int MESSAGE_TYPE_50_32 = 50;
    private static final int MESSAGE_TYPE_50_33 = 51;
    private static final int MESSAGE_TYPE_50_34 = 52;
    private static final int MESSAGE_TYPE_50_35 = 53;
    private static final int MESSAGE_TYPE_50_36 = 54;
    private static final int MESSAGE_TYPE_50_37 = 55;
    private static final int MESSAGE_TYPE_50_38 = 56;

    /**
     * 需要拦截的消息类型
     */
    private String[] interceptMsgTypes = new String[]{
            IMConsulationMessageType.MSG_TYPE_50_30,
            IMConsulationMessageType.MSG_TYPE_50_31,
            IMConsulationMessageType.MSG_TYPE_50_32,
            IMConsulationMessageType.MSG_TYPE_50_33,
            IMConsulationMessageType.MSG_TYPE_50_34,
            IMConsulationMessageType.MSG_TYPE_50_35,
            IMConsulationMessageType.MSG_TYPE_50_36,
            IMConsulationMessageType.MSG_TYPE_50_37,
            IMConsulationMessageType.MSG_TYPE_50_38,
    };

    /**
     * User id passed at construction; it is returned by getCurrentUserId and handed to each
     * SystemMessageText holder.
     */
    private String currentUserId;
    private IConsultationListener iConsultationListener;

    public void setIConsultationListener(IConsultationListener iConsultationListener) {
        this.iConsultationListener = iConsultationListener;
    }

    /**
     * Registering this adapter as the chat message listener routes the holders' callbacks (resend,
     * image tap, avatar loading) to the overrides below.
     */
    public BaseConsultationChatAdapter(Context context, String userId) {
        super(context);
        this.currentUserId = userId;
        setChatMessageListener(this);
    }

    @Override
    protected String getCurrentUserId() {
        return currentUserId;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateBindViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case MESSAGE_TYPE_50_30:
            case MESSAGE_TYPE_50_31:
            case MESSAGE_TYPE_50_32:
            case MESSAGE_TYPE_50_33:
            case MESSAGE_TYPE_50_34:
            case MESSAGE_TYPE_50_35:
            case MESSAGE_TYPE_50_36:
            case MESSAGE_TYPE_50_37:
            case MESSAGE_TYPE_50_38:
                vh = new SystemMessageText(inflater.inflate(R.layout.chat_other_text_message_item_2, parent, false), chatMessageListener, getCurrentUserId());
                break;
            default:
                vh = new BaseMessageAdapter.EmptyMessageViewHolder(new View(parent.getContext()));
                break;
        }
        return vh;
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, MessageEntity message, MessageEntity lastMessage, int position) {
        switch (holder.getItemViewType()) {
            case MESSAGE_TYPE_50_30:
            case MESSAGE_TYPE_50_31:
            case MESSAGE_TYPE_50_32:
            case MESSAGE_TYPE_50_33:
            case MESSAGE_TYPE_50_34:
            case MESSAGE_TYPE_50_35:
            case MESSAGE_TYPE_50_36:
            case MESSAGE_TYPE_50_37:
            case MESSAGE_TYPE_50_38:
                ((SystemMessageText) holder).onBind(message, lastMessage, position);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getInterceptItemViewType(MessageEntity message) {
        String msgType = message.getMsgType();
        int msgDisplayType;
        if (msgType.equals(IMConsulationMessageType.MSG_TYPE_50_30)) {
            msgDisplayType = MESSAGE_TYPE_50_30;
        } else if (msgType.equals(IMConsulationMessageType.MSG_TYPE_50_31)) {
            msgDisplayType = MESSAGE_TYPE_50_31;
        } else if (msgType.equals(IMConsulationMessageType.MSG_TYPE_50_32)) {
            msgDisplayType = MESSAGE_TYPE_50_32;
        } else if (msgType.equals(IMConsulationMessageType.MSG_TYPE_50_33)) {
            msgDisplayType = MESSAGE_TYPE_50_33;
        } else if (msgType.equals(IMConsulationMessageType.MSG_TYPE_50_34)) {
            msgDisplayType = MESSAGE_TYPE_50_34;
        } else if (msgType.equals(IMConsulationMessageType.MSG_TYPE_50_35)) {
            msgDisplayType = MESSAGE_TYPE_50_35;
        } else if (msgType.equals(IMConsulationMessageType.MSG_TYPE_50_36)) {
            msgDisplayType = MESSAGE_TYPE_50_36;
        } else if (msgType.equals(IMConsulationMessageType.MSG_TYPE_50_37)) {
            msgDisplayType = MESSAGE_TYPE_50_37;
        } else if (msgType.equals(IMConsulationMessageType.MSG_TYPE_50_38)) {
            msgDisplayType = MESSAGE_TYPE_50_38;
        } else {
            msgDisplayType = -1;
        }
        return msgDisplayType;
    }

    @Override
    protected boolean onInterceptItem(MessageEntity entity) {
        return MessageFactory.containsString(entity.getMsgType(), interceptMsgTypes);
    }

    private class SystemMessageText extends MessageText {

        public SystemMessageText(View itemView, OnBaseViewHolderProvider chatMessageListener, String userId) {
            super(itemView, chatMessageListener, userId);
        }

        @Override
        public void onBind(MessageEntity message, MessageEntity lastMessage, int position) {
            super.onBind(message, lastMessage, position);
            String data = MessageFactory.getPayloadValue(message, "c");
            messageContent.setText(IMKitUtils.getLastPart(data));
            messageContent.setOnClickListener(new NoticeClickListener(message));
        }
    }

    /**
     * 点击会诊通知：资料更新(50_30)查看患者资料，会诊开始(50_31)进入视频会诊，撰写报告(50_32)，报告完成(50_33)查看报告
     */
    private class NoticeClickListener implements View.OnClickListener {
        private final MessageEntity message;

        NoticeClickListener(MessageEntity message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            if (iConsultationListener == null) {
                return;
            }
            String msgType = message.getMsgType();
            if (msgType.equals(IMConsulationMessageType.MSG_TYPE_50_30)) {
                iConsultationListener.onShowPatient(v, message);
            } else if (msgType.equals(IMConsulationMessageType.MSG_TYPE_50_31)) {
                iConsultationListener.onEnterConsultation(v, message);
            } else if (msgType.equals(IMConsulationMessageType.MSG_TYPE_50_32)) {
                iConsultationListener.writeReport(v, message);
            } else if (msgType.equals(IMConsulationMessageType.MSG_TYPE_50_33)) {
                iConsultationListener.showReport(v, message);
            }
        }
    }

    @Override
    public void reSend(MessageEntity message) {
        if (iConsultationListener != null)
            iConsultationListener.reSendMessage(message);
    }

    @Override
    public void onImageClickListener(MessageEntity messageEntity) {
        ArrayList<String> imgList = new ArrayList<>();
        int position = 0;
        int n = 0;
        ArrayList<MessageEntity> list = getList();
        for (int i = 0; i < list.size(); i++) {
            MessageEntity message = list.get(i);
            // display type 34: image message
            if (message.getMsgDisplayType() == 34) {
                String url = message.getUrl();
                if (messageEntity.getMsgId().equals(message.getMsgId())) {
                    position = n;
                }
                imgList.add(url);
                n++;
            }
        }
        getContext().startActivity(ImagePagerActivity.INTENT_PROVIDER.createIntent(getContext(), new ImagePagerActivity.Data(imgList, position,
                imgList.size(), false, BucketType.PRIVATE)));
    }

    @Override
    public void setUserProfileByUid(SimpleDraweeView imgPhoto, String uid) {
        if (StringUtils.isNumeric(uid)) {
            ProfileCacheDao.get()
                    .setUserHeadById(getContext(), imgPhoto, uid, R.drawable.ic_default_chat_head);
        } else if ("S1".equals(uid)) {
            FrescoImageLoader
                    .displayLocalImage(imgPhoto, "asset:///images/dt_logo.png",
                            ResizeOptionsUtils.fromDp(getContext(), 48, 48));
        }
    }
}
