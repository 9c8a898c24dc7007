/*
 * Backs a RecyclerView chat screen: an ordered list of MessageEntity objects is turned into rows,
 * each given a view type from who sent it (the current user or someone else) and its display-type
 * code, then inflated into a per-type layout and bound by a matching holder. getItemViewType first
 * lets a subclass claim an item through onInterceptItem; any type the built-in switch does not
 * know is created and bound by the subclass hooks. Every built-in chat holder except the system
 * one shares a base bind that shows avatar, send state and a time header worked out against the
 * previous item. None of the list methods notify the RecyclerView, so callers must send the notify
 * calls themselves after changing the list.
 */
package com.norrivia.imkit.chat;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.app.utils.LogDebug;
import com.norrivia.imkit.R;
import com.norrivia.imkit.audio.AudioPlayer;
import com.norrivia.imkit.emoji.EmojiMannger;
import com.norrivia.imkit.utils.NorriviaLinkify;
import com.norrivia.imkit.video.VideoPlayer;
import com.torbevio.im.entity.IMCardEntity;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.utils.IMDateUtil;
import com.torbevio.im.withdraw.WithDrawListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天消息界面适配器
 */
public abstract class BaseMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes. Each "other" code is the matching "mine" code plus 16 (text 0 to 16, card 5
     * to 21), and -1 is what getItemViewType returns when no rule matches, which then falls to the
     * subclass hooks.
     */
    public static final int MESSAGE_TYPE_INVALID = -1;             //无效消息类型
    public static final int MESSAGE_TYPE_MINE_TEXT = 0;             //我发的文本消息
    public static final int MESSAGE_TYPE_MINE_IMAGE = 1;            //我发的图片消息
    public static final int MESSAGE_TYPE_MINE_AUDIO = 2;            //我发的语音消息
    public static final int MESSAGE_TYPE_MINE_VIDEO = 3;            //我发的视频消息
    public static final int MESSAGE_TYPE_MINE_CARD = 5;             //我发的名片消息
    public static final int MESSAGE_TYPE_OTHER_TEXT = 16;           //对方发的文本消息
    public static final int MESSAGE_TYPE_OTHER_IMAGE = 17;          //对方发的图片消息
    public static final int MESSAGE_TYPE_OTHER_AUDIO = 18;          //对方发的语音消息
    public static final int MESSAGE_TYPE_OTHER_VIDEO = 19;          //对方发的视频消息
    public static final int MESSAGE_TYPE_OTHER_CARD = 21;           //对方发的名片消息
    public static final int MESSAGE_TYPE_SYSTEM_MSG = 34;           //系统消息

    /**
     * Display order of the chat; position i in the RecyclerView is index i here, and getList hands
     * out this same list, so outside changes show up on the next bind.
     */
    private final ArrayList<MessageEntity> mArrayList = new ArrayList<>();

    /**
     * Kept for getContext and as a guard in updateMsgSendStatus.
     */
    private Context mContext;

    protected LayoutInflater inflater;

    /**
     * Called from onCreateViewHolder for any view type not in its switch, including -1 and
     * subclass types from getInterceptItemViewType.
     */
    protected abstract RecyclerView.ViewHolder onCreateBindViewHolder(ViewGroup viewGroup, int type);

    /**
     * Binds holders made by onCreateBindViewHolder; preItem is null for position 0.
     */
    protected abstract void onBindItem(RecyclerView.ViewHolder holder, MessageEntity item, MessageEntity preItem, int position);

    /**
     * Only asked when onInterceptItem returned true. Returning one of the constants above sends
     * the item to the built-in holder for that type; any other value goes to
     * onCreateBindViewHolder and onBindItem.
     */
    protected abstract int getInterceptItemViewType(MessageEntity item);

    /**
     * Checked before the sender and display-type rules, so a true result overrides them for that
     * item.
     */
    protected abstract boolean onInterceptItem(MessageEntity item);

    /**
     * Read for every created holder and every getItemViewType call, where equals is called on it,
     * so it must not be null.
     */
    protected abstract String getCurrentUserId();

    /**
     * 消息视图事件回调
     */
    protected OnBaseViewHolderProvider chatMessageListener;

    /**
     * The inflater is made once from this context and reused for every row.
     */
    public BaseMessageAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Holders copy the listener in their constructor, so a listener set after holders exist does
     * not reach those holders; set it before the list is first shown.
     */
    public void setChatMessageListener(OnBaseViewHolderProvider chatMessageListener) {
        this.chatMessageListener = chatMessageListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Mine and other rows of the same kind share one holder class and differ only in layout,
        // so the holder logic tells them apart by comparing sender id with currentUserId.
        switch (viewType) {
            case MESSAGE_TYPE_MINE_TEXT:
                return new MessageText(inflater.inflate(R.layout.chat_mine_text_message_item_2, viewGroup, false), chatMessageListener, getCurrentUserId());
            case MESSAGE_TYPE_MINE_IMAGE:
                return new MessageImage(inflater.inflate(R.layout.chat_mine_image_message_item_2, viewGroup, false), chatMessageListener, getCurrentUserId());
            case MESSAGE_TYPE_MINE_AUDIO:
                return new MessageAudio(inflater.inflate(R.layout.chat_mine_audio_message_item_2, viewGroup, false), chatMessageListener, getCurrentUserId());
            case MESSAGE_TYPE_MINE_VIDEO:
                return new MessageVideo(inflater.inflate(R.layout.chat_mine_vedio_message_item_2, viewGroup, false), chatMessageListener, getCurrentUserId());
            case MESSAGE_TYPE_MINE_CARD:
                return new MessageCard(inflater.inflate(R.layout.chat_mine_card_message_item_2, viewGroup, false), chatMessageListener, getCurrentUserId());
            case MESSAGE_TYPE_OTHER_TEXT:
                return new MessageText(inflater.inflate(R.layout.chat_other_text_message_item_2, viewGroup, false), chatMessageListener, getCurrentUserId());
            case MESSAGE_TYPE_OTHER_IMAGE:
                return new MessageImage(inflater.inflate(R.layout.chat_other_image_message_item_2, viewGroup, false), chatMessageListener, getCurrentUserId());
            case MESSAGE_TYPE_OTHER_VIDEO:
                return new MessageVideo(inflater.inflate(R.layout.chat_other_vedio_message_item_2, viewGroup, false), chatMessageListener, getCurrentUserId());
            case MESSAGE_TYPE_OTHER_AUDIO:
                return new MessageAudio(inflater.inflate(R.layout.chat_other_audio_message_item_2, viewGroup, false), chatMessageListener, getCurrentUserId());
            case MESSAGE_TYPE_OTHER_CARD:
                return new MessageCard(inflater.inflate(R.layout.chat_other_card_message_item_2, viewGroup, false), chatMessageListener, getCurrentUserId());
            case MESSAGE_TYPE_SYSTEM_MSG:
                return new MessageSysMsg(inflater.inflate(R.layout.chat_message_system_msg_2, viewGroup, false));
            default: //暂未定义类型
                // Covers MESSAGE_TYPE_INVALID (-1) and subclass-defined types.
                return onCreateBindViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MessageEntity item = getItem(i);
        // preItem stays null for the first row, which makes bindTimeLine always show a time header
        // there.
        MessageEntity preItem = null;
        if (i > 0) {
            preItem = getItem(i - 1);
        }
        // The type is worked out again here, so the cast below only holds if getItemViewType gives
        // the same answer it gave when this holder was created.
        int type = getItemViewType(i);
        switch (type) {
            case MESSAGE_TYPE_MINE_TEXT:
            case MESSAGE_TYPE_OTHER_TEXT:
                MessageText messageText = (MessageText) viewHolder;
                messageText.onBind(item, preItem, i);
                break;
            case MESSAGE_TYPE_MINE_IMAGE:
            case MESSAGE_TYPE_OTHER_IMAGE:
                MessageImage messageImg = (MessageImage) viewHolder;
                messageImg.onBind(item, preItem, i);
                break;
            case MESSAGE_TYPE_MINE_VIDEO:
            case MESSAGE_TYPE_OTHER_VIDEO:
                MessageVideo messageVideo = (MessageVideo) viewHolder;
                messageVideo.onBind(item, preItem, i);
                break;
            case MESSAGE_TYPE_MINE_AUDIO:
            case MESSAGE_TYPE_OTHER_AUDIO:
                MessageAudio messageAudio = (MessageAudio) viewHolder;
                messageAudio.onBind(item, preItem, i);
                break;
            case MESSAGE_TYPE_MINE_CARD:
            case MESSAGE_TYPE_OTHER_CARD:
                MessageCard messageCard = (MessageCard) viewHolder;
                messageCard.onBind(item, preItem, i);
                break;
            case MESSAGE_TYPE_SYSTEM_MSG:
                MessageSysMsg msgSysMag = (MessageSysMsg) viewHolder;
                msgSysMag.onBind(item, preItem, i);
                break;
            default:
                // Unknown and subclass types are bound by the subclass, which gets the same
                // previous item as built-in holders.
                onBindItem(viewHolder, item, preItem, i);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside 0..size-1.
     */
    public MessageEntity getItem(final int position) {
        return mArrayList.get(position);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<MessageEntity> getList() {
        return mArrayList;
    }

    public boolean add(final MessageEntity message) {
        return getList().add(message);
    }

    /**
     * Inserts before index position (0 puts the batch at the top, size() appends); positions past
     * size() throw.
     */
    public boolean addAll(final int position, List<MessageEntity> messages) {
        return getList().addAll(position, messages);
    }

    public boolean addAll(List<MessageEntity> messages) {
        return getList().addAll(messages);
    }

    public void clear() {
        getList().clear();
    }

    @Override
    public int getItemViewType(final int position) {
        // Starts as MESSAGE_TYPE_INVALID; it stays so for a non-intercepted item whose display
        // type is none of the cases below.
        int type = -1;
        MessageEntity item = getItem(position);
        if (onInterceptItem(item)) {
            type = getInterceptItemViewType(item);
        } else if (getCurrentUserId().equals(item.getFromId())) {//控制我自己发的消息，对方发的消息
            // Display codes 32, 34, 35, 36 and 37 map to text, image, audio, video and card. For
            // example, code 35 from the current user gives MESSAGE_TYPE_MINE_AUDIO (2); the same
            // code from anyone else gives MESSAGE_TYPE_OTHER_AUDIO (18) in the branch below.
            switch (item.getMsgDisplayType()) {
                case 32:
                    type = MESSAGE_TYPE_MINE_TEXT;
                    break;
                case 34:
                    type = MESSAGE_TYPE_MINE_IMAGE;
                    break;
                case 35:
                    type = MESSAGE_TYPE_MINE_AUDIO;
                    break;
                case 36:
                    type = MESSAGE_TYPE_MINE_VIDEO;
                    break;
                case 37:
                    type = MESSAGE_TYPE_MINE_CARD;
                    break;
            }
        } else {
            switch (item.getMsgDisplayType()) {
                case 32:
                    type = MESSAGE_TYPE_OTHER_TEXT;
                    break;
                case 34:
                    type = MESSAGE_TYPE_OTHER_IMAGE;
                    break;
                case 35:
                    type = MESSAGE_TYPE_OTHER_AUDIO;
                    break;
                case 36:
                    type = MESSAGE_TYPE_OTHER_VIDEO;
                    break;
                case 37:
                    type = MESSAGE_TYPE_OTHER_CARD;
                    break;
            }
        }
        return type;
    }

    //更新消息发送状态
    public void updateMsgSendStatus(MessageEntity chatMsgInfo, int status) {
        // Only statuses 16 to 19 are stored, and only when the entity and context are non-null;
        // anything else is dropped without notice. The row is not redrawn here.
        try {
            if (chatMsgInfo != null && status >= 16 && status <= 19 && mContext != null) {
                chatMsgInfo.setMsgSendStatus(status);
                chatMsgInfo.setMsgId(chatMsgInfo.getMsgId());
                chatMsgInfo.setPushTime(chatMsgInfo.getPushTime());
            }
        } catch (Exception e) {
            // Any exception while updating is only logged, so the caller gets no sign of failure.
            LogDebug.e("MessageAdapter updateMessageSendState error");
        }
    }

    //刷新发送状态
    public void updateItemSendState(String msgId, int status) {
        // Unlike updateMsgSendStatus, no range check is made on status. A null msgId throws inside
        // getMsgInfo and ends up in the catch below, so the update is skipped and logged.
        try {
            MessageEntity item = getMsgInfo(msgId);
            if (item != null) {
                item.setMsgSendStatus(status);
            }
        } catch (Exception e) {
            LogDebug.e("ChatAdapter updateItemSendState error");
        }
    }

    /**
     * Linear scan in list order; returns the first entity with an equal id, or null when none
     * matches.
     */
    private MessageEntity getMsgInfo(String msgId) {
        for (MessageEntity item : getList()) {
            if (msgId.equals(item.getMsgId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 聊天消息ViewHolder基类
     */
    protected static class BaseMessageViewHolder extends RecyclerView.ViewHolder implements ViewHolderBindInterface {

        /**
         * Looked up by id in the constructor; each built-in chat layout is expected to contain
         * these views, since the bind methods use them without null checks.
         */
        View lay_time;                //时间标题根布局
        TextView time_title;          //时间标题

        SimpleDraweeView userPortrait;//用户头像图片信息
        ImageView messageStateFailed; //发送状态失败情况显示
        ProgressBar progressBar;      //进度条显示

        TextView userName;            //用户名称显示

        private View itemRoot;
        String currentUserId;                 //当前用户Id
        Context context;
        /**
         * Source of avatars and click callbacks; may be null, and every use below checks for that.
         */
        OnBaseViewHolderProvider onBaseViewHolderProvider;

        /**
         * The context comes from the inflated view rather than the adapter, so static holders need
         * no adapter reference.
         */
        public BaseMessageViewHolder(View view, OnBaseViewHolderProvider imHolderProvider, String currentUserId) {
            super(view);
            itemRoot = view;
            onBaseViewHolderProvider = imHolderProvider;
            this.currentUserId = currentUserId;
            this.context = itemRoot.getContext();
            this.userPortrait = (SimpleDraweeView) view.findViewById(R.id.user_portrait);                       //头像信息
            this.messageStateFailed = (ImageView) view.findViewById(R.id.message_state_failed);                 //发送状态显示图片
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);                              //progressBar
            this.userName = (TextView) view.findViewById(R.id.user_name);                                       //用户信息显示
            this.time_title = (TextView) view.findViewById(R.id.time_title);                                    //时间头部显示
            lay_time = view.findViewById(R.id.lay_time);

        }

        public View getItemRoot() {
            return itemRoot;
        }

        @Override
        public void onBind(MessageEntity messageInfo, MessageEntity preItem, int i) {
            // Runs for every built-in chat holder before its own content binding, so subclasses
            // add to this rather than replacing it.
            bindUserInfo(messageInfo, currentUserId);
            bindSendStatus(messageInfo);
            bindTimeLine(messageInfo, preItem);
        }

        /**
         * 绑定时间线显示
         *
         * @param messageInfo 消息实体
         * @param preItem     前一条消息
         */
        private void bindTimeLine(MessageEntity messageInfo, MessageEntity preItem) {
            // A header always shows above the first row; later rows show it only when
            // IMDateUtil.needDisplayTime accepts the gap from the previous message's time. The
            // text describes the current message's time. The GONE branch resets recycled rows.
            if (preItem == null) {
                lay_time.setVisibility(View.VISIBLE);
                time_title.setText(IMDateUtil.getTimeDiffDesc(new Date(messageInfo.getTime())));
            } else if (preItem != null && IMDateUtil.needDisplayTime(preItem.getTime(), messageInfo.getTime())) {
                lay_time.setVisibility(View.VISIBLE);
                time_title.setText(IMDateUtil.getTimeDiffDesc(new Date(messageInfo.getTime())));
            } else {
                lay_time.setVisibility(View.GONE);
            }
        }

        /**
         * 绑定消息发送状态显示
         *
         * @param messageInfo 消息实体
         */
        private void bindSendStatus(MessageEntity messageInfo) {
            // Status 19 shows the failed icon with a click listener holding this entity and the
            // provider; status 17 shows the spinner. Both views are set on every bind, so a
            // recycled row never keeps an old state; status 18, for example, hides both.
            if (messageInfo.getMsgSendStatus() == 19) {
                messageStateFailed.setVisibility(View.VISIBLE);
                messageStateFailed.setOnClickListener(new OnMessageSendFailedOnClickListener(messageInfo, onBaseViewHolderProvider));
            } else {
                messageStateFailed.setVisibility(View.GONE);
            }
            if (messageInfo.getMsgSendStatus() == 17) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * 绑定用户信息显示
         *
         * @param messageInfo 消息实体
         */
        private void bindUserInfo(final MessageEntity messageInfo, String currentUserId) {
            // For own messages the avatar comes from getCurrentUserHead; for others the provider
            // loads it by sender id and the sender name is shown. With a null provider the avatar
            // is not touched and may still show a recycled image.
            if (currentUserId.equals(messageInfo.getFromId())) {
                //我自己发的消息，头像我自己的
                if (onBaseViewHolderProvider != null) {
                    setWebImageViewAvatar(this.userPortrait, onBaseViewHolderProvider.getCurrentUserHead());
                }
            } else {
                //对方发的消息，头像是对方的
                if (onBaseViewHolderProvider != null) {
                    onBaseViewHolderProvider.setUserProfileByUid(this.userPortrait, messageInfo.getFromId());
                }
                this.userName.setVisibility(View.VISIBLE);
                this.userName.setText(messageInfo.getFromName());
            }
            //长按头像事件
            this.userPortrait.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onBaseViewHolderProvider != null) {
                        onBaseViewHolderProvider.onPortraitLongClick(v, messageInfo);
                    }
                    return true;
                }
            });
            //点击头像事件
            this.userPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBaseViewHolderProvider != null) {
                        onBaseViewHolderProvider.onPortraitClick(v, messageInfo);
                    }
                }
            });
        }

        /**
         * 头像信息显示
         *
         * @param imageView imageView，头像Image
         * @param url       头像路径
         */
        public void setWebImageViewAvatar(SimpleDraweeView imageView, String url) {
            // An empty or null url falls back to the bundled default head through a res: URI built
            // from the drawable id. Otherwise FrescoImageLoader gets a 48x48 dp size from
            // ResizeOptionsUtils and a fixed 300x300 ResizeOptions.
            if (TextUtils.isEmpty(url)) {
                imageView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.ic_default_chat_head)).build());
            } else {
                FrescoImageLoader.displayImage(imageView, url, ResizeOptionsUtils.fromDp(context, 48, 48), new ResizeOptions(300, 300));
            }
        }
    }


    /**
     * Used for both own and others' text rows; only the layout differs.
     */
    public static class MessageText extends BaseMessageViewHolder {
        protected TextView messageContent;      //消息内容显示

        public MessageText(View view, OnBaseViewHolderProvider imHolderProvider, String currentUserId) {
            super(view, imHolderProvider, currentUserId);
            messageContent = (TextView) view.findViewById(R.id.message_content);                                //文本消息内容
        }

        @Override
        public void onBind(MessageEntity messageInfo, MessageEntity preItem, int i) {
            super.onBind(messageInfo, preItem, i);
            // Content is first run through EmojiMannger so emoji codes render, then
            // NorriviaLinkify marks links in the same TextView.
            if (!TextUtils.isEmpty(messageInfo.getMsgContent())) {
                messageContent.setText(EmojiMannger.getInstance(context).emoCharsequence(messageInfo.getMsgContent()));
                NorriviaLinkify.addLinks(messageContent, 1, onClickListener);
            }
            //功能：长摁操作
            messageContent.setOnLongClickListener(new OnMessageContentLongClickListener(context, currentUserId, messageInfo, onBaseViewHolderProvider));
        }

        private NorriviaLinkify.OnClickListener onClickListener = new NorriviaLinkify.OnClickListener() {
            @Override
            public void onClick(View v, String s) {

            }
        };
    }

    /**
     * Shared by own and others' image rows.
     */
    private static class MessageImage extends BaseMessageViewHolder {
        SimpleDraweeView messageImage;      //图片消息
        FrameLayout messageLayout;          //图片消息内容区域

        public MessageImage(View view, OnBaseViewHolderProvider imHolderProvider, String currentUserId) {
            super(view, imHolderProvider, currentUserId);
            messageLayout = (FrameLayout) view.findViewById(R.id.message_layout);
            messageImage = (SimpleDraweeView) view.findViewById(R.id.message_image);                              //图片消息
        }


        @Override
        public void onBind(final MessageEntity messageInfo, MessageEntity preItem, int i) {
            super.onBind(messageInfo, preItem, i);
            messageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBaseViewHolderProvider != null) {
                        onBaseViewHolderProvider.onImageClickListener(messageInfo);
                    }
                }
            });
            //判断本地地址是否有实际的文件，有则加载本地图片，否则加载网络图片
            String path = messageInfo.getPath();
            // A non-empty path that exists on disk is shown from a file: URI, resized from 100x100
            // dp with progressive rendering. Otherwise the remote url goes through
            // displayPrivateImage with the same 100 dp size and a 300x300 cap.
            if (!TextUtils.isEmpty(path) && (!TextUtils.isEmpty(path) && new File(path).exists())) {
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(new Uri.Builder().scheme("file").path(path).build()).setResizeOptions(ResizeOptionsUtils.fromDp(context, 100, 100)).setProgressiveRenderingEnabled(true).build();
                // Passing the old controller lets Fresco reuse it when the row is recycled instead
                // of building a new one.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(messageImage.getController()).build();
                messageImage.setController(controller);
            } else {
                FrescoImageLoader.displayPrivateImage(messageImage, messageInfo.getUrl(), ResizeOptionsUtils.fromDp(context, 100, 100),new ResizeOptions(300, 300));
            }
        }
    }

    /**
     * Shared by own and others' voice rows.
     */
    private static class MessageAudio extends BaseMessageViewHolder {
        LinearLayout messageLayout;         //语音消息内容区域
        TextView audioDuration;             //音频播放时长显示
        ImageView audioAnttView;            //音频播放图标
        View audioUnreadNotify;             //音频未读提示小红点

        public MessageAudio(View view, OnBaseViewHolderProvider imHolderProvider, String currentUserId) {
            super(view, imHolderProvider, currentUserId);
            messageLayout = (LinearLayout) view.findViewById(R.id.message_layout);
            audioAnttView = (ImageView) view.findViewById(R.id.audio_antt_view);
            audioDuration = (TextView) view.findViewById(R.id.audio_duration);
            audioUnreadNotify = view.findViewById(R.id.unread_notify);
        }

        @Override
        public void onBind(MessageEntity messageInfo, MessageEntity preItem, int i) {
            super.onBind(messageInfo, preItem, i);
            int playTime = messageInfo.getPlayTime();
            // The bubble grows with length: (seconds x 3 + 57) dp turned into pixels by the screen
            // density. For example, a 10 s clip at density 2.0 gives (30 + 57) x 2 = 174 px.
            messageLayout.getLayoutParams().width = (int) (((playTime * 3) + 57) * context.getResources().getDisplayMetrics().density);
            // Shows the length in seconds followed by a double-quote mark, for example 10".
            audioDuration.setText(String.valueOf(playTime) + "\"");
            // Hands the entity, its adapter position and this holder to the click handler.
            messageLayout.setOnClickListener(new OnMessageContentClickListener(context, messageInfo, i, this));
            // The unread dot shows only for messages from someone else whose read status is 0 or
            // 1; own messages never show it.
            if ((messageInfo.getMsgReadStatus() == 1 || messageInfo.getMsgReadStatus() == 0) && !currentUserId.equals(messageInfo.getFromId())) {
                audioUnreadNotify.setVisibility(View.VISIBLE);
            } else {
                audioUnreadNotify.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Shared by own and others' video rows.
     */
    private static class MessageVideo extends BaseMessageViewHolder {

        FrameLayout messageLayout;     //视频播放内容区域
        TextView videoDuration;        //视频播放时长显示
        SimpleDraweeView videoCover;   //视频图标
        View unreadNotify;             //视频未读提示小红点

        public MessageVideo(View view, OnBaseViewHolderProvider imHolderProvider, String currentUserId) {
            super(view, imHolderProvider, currentUserId);
            messageLayout = (FrameLayout) view.findViewById(R.id.message_layout);
            videoCover = (SimpleDraweeView) view.findViewById(R.id.video_cover);
            videoDuration = (TextView) view.findViewById(R.id.video_duration);
            unreadNotify = view.findViewById(R.id.unread_notify);
        }

        @Override
        public void onBind(MessageEntity messageInfo, MessageEntity preItem, int i) {
            super.onBind(messageInfo, preItem, i);
            // Pads a one-digit length and adds a minutes part, so 7 becomes "00:07" and 45 becomes
            // "00:45".
            String duration = String.valueOf(messageInfo.getPlayTime());
            if (duration.length() == 1) {
                duration = "0" + duration;
            }
            videoDuration.setText("00:" + duration);
            //加载缩略图
            String url = messageInfo.getThumbnailUrl();
            // With no thumbnail url the cover is left as it was, which can be an image from a
            // recycled row.
            if (!TextUtils.isEmpty(url)) {
                FrescoImageLoader.displayPrivateImage(videoCover, url, ResizeOptionsUtils.fromDp(context, 100, 100), new ResizeOptions(300, 300));
            }

            messageLayout.setOnClickListener(new OnMessageContentClickListener(context, messageInfo, i, this));
            if ((messageInfo.getMsgReadStatus() == 1 || messageInfo.getMsgReadStatus() == 0) && !currentUserId.equals(messageInfo.getFromId())) {
                unreadNotify.setVisibility(View.VISIBLE);
            } else {
                unreadNotify.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Shared by own and others' card rows.
     */
    private static class MessageCard extends BaseMessageViewHolder {

        LinearLayout messageLayout;              //消息体
        TextView cardName;                       //名片显示名称
        TextView cardExtraName;                  //名片显示额外
        TextView cardOtherInfo;                  //名片其他信息

        public MessageCard(View view, OnBaseViewHolderProvider imHolderProvider, String currentUserId) {
            super(view, imHolderProvider, currentUserId);
            messageLayout = (LinearLayout) view.findViewById(R.id.message_layout);                  //消息体
            cardName = (TextView) view.findViewById(R.id.card_name);                                //名片显示名称
            cardExtraName = (TextView) view.findViewById(R.id.card_extra_name);                     //名片显示额外
            cardOtherInfo = (TextView) view.findViewById(R.id.card_other_info);                     //名片其他信息
        }

        @Override
        public void onBind(final MessageEntity messageInfo, MessageEntity preItem, int i) {
            super.onBind(messageInfo, preItem, i);
            // Card rows need a non-null IMCardEntity; getType is called on it with no check.
            IMCardEntity imCard = messageInfo.getImCard();
            messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBaseViewHolderProvider != null) {
                        onBaseViewHolderProvider.onCardClick(v, messageInfo);
                    }
                }
            });
            // Type 1 shows name, hospital and department plus title; type 2 shows name and age
            // plus sex and hides the extra line. Any other type leaves all three texts as they
            // were. The extra line is made visible again for type 1 because a recycled type 2 row
            // would have hidden it.
            if (imCard.getType() == 1) {
                cardName.setText(imCard.getName());
                cardExtraName.setVisibility(View.VISIBLE);
                cardExtraName.setText(imCard.getHospital());
                cardOtherInfo.setText(imCard.getDept() + "   " + imCard.getTitle());
            } else if (imCard.getType() == 2) {
                cardName.setText(imCard.getName());
                cardExtraName.setVisibility(View.GONE);
                cardOtherInfo.setText(imCard.getAge() + "   " + imCard.getSex());
            }
        }
    }

    /**
     * The bind signature shared by the built-in holders; onBindViewHolder casts to the concrete
     * class and calls it with the item, the previous item and the position.
     */
    protected interface ViewHolderBindInterface {
        void onBind(MessageEntity messageInfo, MessageEntity preItem, int i);
    }

    /**
     * Has no avatar, send state or time header; it only shows the message content and ignores
     * preItem and the position.
     */
    protected static class MessageSysMsg extends RecyclerView.ViewHolder implements ViewHolderBindInterface {

        TextView textSysMsg;                //系统消息文本提示显示

        public MessageSysMsg(View view) {
            super(view);
            textSysMsg = (TextView) view.findViewById(R.id.system_msg_txt);
        }

        @Override
        public void onBind(MessageEntity messageInfo, MessageEntity preItem, int i) {
            textSysMsg.setText(messageInfo.getMsgContent());
        }
    }

    /**
     * Holds a view with no looked-up children or bind logic.
     */
    public static class EmptyMessageViewHolder extends RecyclerView.ViewHolder {

        public EmptyMessageViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Stops the shared AudioPlayer and VideoPlayer instances; call it when the chat screen is torn
     * down so playback does not outlive it.
     */
    public void onDestroy() {
        AudioPlayer.getInstance().stop();
        VideoPlayer.getInstance().stop();
    }

    /**
     * Callbacks the holders use for avatars, image, card and portrait taps and resending; it also
     * carries the WithDrawListener methods.
     */
    public interface OnBaseViewHolderProvider extends WithDrawListener {
        /**
         * An empty or null result makes own rows show the default head.
         */
        String getCurrentUserHead();

        void onImageClickListener(MessageEntity entity);

        /**
         * Gets the portrait view and sender id and is left to load the image into it.
         */
        void setUserProfileByUid(SimpleDraweeView portraitView, String senderId);

        void onPortraitLongClick(View v, MessageEntity entity);

        void onPortraitClick(View view, MessageEntity entity);

        void onCardClick(View v, MessageEntity entity);

        void reSend(MessageEntity entity);
    }
}
