/*
 * Drives the rows of an IM chat list whose data list mixes MessageEntity items, TimeTileMessage
 * time headers and the HISTORY_DIVIDER_TAG string. getItemViewType maps each item to a row type by
 * sender and display code, and getView inflates or reuses a row and binds it through the per-type
 * bind methods. The insert methods add messages and put a time header before a message whenever
 * IMDateUtil.needDisplayTime says the gap from the previous message needs one; session type "51"
 * messages get no header and show as system rows. Click listeners play audio through the shared
 * VoiceRecordManager, open images in a pager, or play or download video. playingMsgId,
 * currentAudioPath and audioDrawables record which audio row animates, and resetPlayState clears
 * them.
 */
package com.peldenia.chcmu.pages.im;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;
import com.norrivia.view.widget.NorriviaSimpleDraweeView;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.IMCardEntity;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.entity.TimeTileMessage;
import com.torbevio.im.utils.IMDateUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.config.AppConstants;
import com.peldenia.chcmu.db.UserProfileDao;
import com.peldenia.chcmu.pages.home.VoiceRecordManager;
import com.peldenia.chcmu.utils.BitmapUtils2;
import com.peldenia.chcmu.utils.LogUtils2;
import com.peldenia.chcmu.view.emogrid.EmojiParser;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;
import com.peldenia.http.HttpRequest;
import com.peldenia.utils.FileCacheUtils2;

import dt.peldenia.com.basemodule.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Besides messages, the data list may hold TimeTileMessage headers and the divider string, so
 * every scan of it checks instanceof before casting.
 */
public class MessageAdapter2 extends BaseListAdapter<Object> {

    // 历史消息分隔标记
    public static final String HISTORY_DIVIDER_TAG = "tag_history_divider";

    /**
     * Equal to the platform's ignore value of -1, so rows of this type are not recycled; getView
     * returns them without binding, as a bare View when newly made.
     */
    public static final int MESSAGE_TYPE_INVALID = -1;
    // 消息类型 -- 文本
    public static final int MESSAGE_TYPE_MINE_TEXT = 0;

    // 消息类型 -- 图片
    public static final int MESSAGE_TYPE_MINE_IMAGE = 1;

    // 消息类型 -- 音频
    public static final int MESSAGE_TYPE_MINE_AUDIO = 2;

    // 消息类型 -- 视频
    public static final int MESSAGE_TYPE_MINE_VIDEO = 3;

    // 消息类型 -- 诊断结果
    public static final int MESSAGE_TYPE_CONCLUSION_TEXT = 4;

    // 消息类型 -- 名片
    public static final int MESSAGE_TYPE_MINE_CARD = 5;

    // 消息类型 -- 文本
    public static final int MESSAGE_TYPE_OTHER_TEXT = 16;

    // 消息类型 -- 图片
    public static final int MESSAGE_TYPE_OTHER_IMAGE = 17;

    // 消息类型 -- 音频
    public static final int MESSAGE_TYPE_OTHER_AUDIO = 18;

    // 消息类型 -- 视频
    public static final int MESSAGE_TYPE_OTHER_VIDEO = 19;

    // 消息类型 -- 名片
    public static final int MESSAGE_TYPE_OTHER_CARD = 21;

    // 消息类型 -- 系统消息
    // 初始sessionType是51的里面取出来的都属于系统消息
    public static final int MESSAGE_TYPE_SYSTEM_MSG = 34;

    /**
     * Header and divider types sit in the gap between the own-message types 0 to 5 and the
     * other-sender types 16 to 21, which are the own types plus 16 (text 0 becomes 16, card 5
     * becomes 21).
     */
    public static final int VIEW_TYPE_TIME_TITLE = 32;
    public static final int VIEW_TYPE_HISTORY_DIVIDER = 33;

    /**
     * The list view needs every type returned by getItemViewType to be below this count; the
     * highest is MESSAGE_TYPE_SYSTEM_MSG at 34, so a new type above 34 needs this raised.
     */
    public static final int VIEW_TYPE_COUNT = 35;
    private static final String TAG = MessageAdapter2.class.getSimpleName();

    /**
     * Items of the dialog shown by MessageLongClickListener on a text message.
     */
    public static final CharSequence[] CONTEXT_MENU_ITEMS = new CharSequence[] {"复制"};

    /**
     * Holds head photo URLs by user id; loadHeadPhoto reads it before it asks the server.
     */
    UserProfileDao headPhotoDao;
    /**
     * Taken once in the constructor from the context's clipboard service.
     */
    final ClipboardManager clipboard;
    /**
     * One player shared by all rows; MessageClickListener checks isPlaying, stops it and starts
     * new paths on it.
     */
    VoiceRecordManager audioPlayer;
    /**
     * Path of the audio last started from a tap. A tap on a message with the same path while
     * playing counts as a stop. Starts empty, not null, so the equals calls on it cannot throw,
     * and resetPlayState sets it back to empty.
     */
    String currentAudioPath = "";
    /**
     * Maps an audio file path to the animation of the row that started it, so resetPlayState can
     * stop that animation knowing only the path.
     */
    volatile HashMap<String, AnimationDrawable> audioDrawables = new HashMap<String, AnimationDrawable>();
    /**
     * Id of the audio message whose row should animate; bindAudioMessage starts the animation on
     * the row with this id and resets every other audio row, and null means none animates.
     */
    String playingMsgId = null;
    /**
     * Thumbnail size from AppConstants, used for both the remote and the local image loads in
     * bindImageMessage.
     */
    private ResizeOptions resizeOptions = ResizeOptionsUtils.fromPx(AppConstants.THUMB_WIDTH_PX, AppConstants.THUMB_HEIGHT_PX);

    /**
     * prependMessages and addItem(boolean, List) cast getDataList() to LinkedList outside their
     * try blocks, so the list handed to the base class must give back a LinkedList there.
     */
    protected MessageAdapter2(List list, Context context, VoiceRecordManager audioPlayer) {
        super(list, context);
        this.audioPlayer = audioPlayer;
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        headPhotoDao = new UserProfileDao(context);
    }
    
    /**
     * 向列表中增加一个消息
     * @param msg
     */
    public void addItem(MessageEntity msg) {
        // Appends one message and, unless it is a system message, may insert a time header just
        // before it. A null or already present message is only logged, and equality here is
        // MessageEntity.equals, not identity.
        try {
            if (msg == null || getDataList().contains(msg)) {
                LogUtils2.d(TAG, "MessageAdapter addItem: already has this item.");
                return;
            }
            getDataList().add(msg);

            // System messages (session type "51") are appended but never get a header.
            if (msg.getSessionType().equals("51")) return;

            // 计算是否需要显示时间抬头
            // 最后一条是刚加入的消息，所以从前一条开始检查
            int total = getCount();
            MessageEntity pre = null;

            // Walks back past headers and the divider to the nearest earlier MessageEntity, which
            // may itself be a system message; pre stays null when there is none.
            for (int i = total-2; i >= 0; i--) {
                if (!(getDataList().get(i) instanceof  MessageEntity))
                    continue;
                pre = (MessageEntity)getDataList().get(i);
                break;
            }
            Date preT = pre == null ? null : new Date(pre.getTime());
            boolean needDisplayTime = IMDateUtil.needDisplayTime(preT, new Date(msg.getTime()));

            if (needDisplayTime) {
                // 在列表中加入抬头
                TimeTileMessage ttm = new TimeTileMessage();
                ttm.setTime(new Date(msg.getTime()));
                // Inserting at the new message's own index pushes it down by one. Example: with
                // [m0, m1], adding m2 gives total 3, pre is m1, and the header goes to index 2,
                // leaving [m0, m1, header, m2].
                getDataList().add(total-1, ttm); // 将抬头插在新消息的前面
            }
        }
        catch (Exception e) {
            LogUtils2.e(TAG, "MessageAdapter addItem error", e);
        }
    }

    /**
     * 从列表前面增加消息
     * @param messages
     * @return 加入列表中的item数量(包括消息，时间抬头等)
     */
    public int prependMessages(List<MessageEntity> messages)
    {
        // Each message is inserted at index 0 in the order given, so the last element of messages
        // ends up at the top. The caller must therefore pass them newest first to keep the list
        // oldest at the top. The return value starts at messages.size() and grows by one for each
        // header added.
        int ret = 0;
        if (messages == null || messages.size() == 0)
            return ret;

        ret = messages.size();

        LinkedList<Object> dataList = (LinkedList)getDataList();

        try {
            int size = messages.size();
            for (int i=0; i<=size-1; i++) {
                MessageEntity msg = messages.get(i);
                // System messages go straight to the top with no header and no comparison.
                if (msg.getSessionType().equals("51")) {
                    dataList.add(0, msg);
                    continue;
                }
                // The next non-null element after i is the message that will sit just above msg
                // once the loop reaches it, so it is the one msg's time is compared with. For the
                // last element it stays null, and the list's existing first item is never
                // compared.
                MessageEntity dutyMsg = null;
                for (int j = i+1; j <= size-1; j++) {
                    if (messages.get(j) != null) {
                        dutyMsg = messages.get(j);
                        break;
                    }
                }

                dataList.add(0, msg);

                boolean needDisplayTime = IMDateUtil.needDisplayTime(dutyMsg == null ? null : new Date(dutyMsg.getTime()), new Date(msg.getTime()));
                if (needDisplayTime) {
                    // 在列表中加入抬头
                    TimeTileMessage ttm = new TimeTileMessage();
                    ttm.setTime(new Date(msg.getTime()));
                    // Put on top right after msg, so it ends up between msg and the next message
                    // inserted above. Example: passing [c, b] gives [c, ...], then [header, c,
                    // ...] if needDisplayTime(b, c), then [b, header, c, ...], or [header, b,
                    // header, c, ...] if needDisplayTime(null, b) is also true, returning 2 plus
                    // the number of headers.
                    dataList.add(0, ttm);
                    ret++;
                }
            }
        }
        catch (Exception e) {
            LogUtils2.e(TAG, "MessageAdapter addItem error", e);
        }

        return ret;
    }

    /**
     * 在列表头部或尾部加入一个List
     * @param insertAtHead
     * @param list
     * @return 插入的时间抬头数量
     */
    public int addItem(boolean insertAtHead, List<MessageEntity> list) {
        // Inserts a batch at the head or tail, then walks backwards adding missing time headers.
        // Unlike prependMessages, it returns only the number of headers added, and it keeps the
        // batch's order.
        int ret = 0;
        LinkedList<Object> dataList = (LinkedList)getDataList();
        try {
            if (list == null || list.size() == 0)
                return ret;
            dataList.addAll(insertAtHead? 0: dataList.size(), list);
            int size = list.size();
            LogUtils2.d(TAG, "MessageAdapter addItem list size:" + size);
            // Head insertion starts at the batch's last item, index size-1, so messages that were
            // already in the list are not re-examined. Tail insertion starts at the end of the
            // list and keeps walking into older items until it meets a message that already has a
            // header.
            int pos = insertAtHead? size-1: getCount()-1;
            while (pos >= 0) { // 从最后加入的消息开始向前检查是否需要加入时间抬头
                if (!(dataList.get(pos) instanceof  MessageEntity)) {
                    pos--;
                    continue;
                }
                MessageEntity msg = (MessageEntity)dataList.get(pos);
                if (msg.getSessionType().equals("51")) {
                    pos--;
                    continue;
                }
                // Stops the whole walk at the first message that already has a header above it,
                // taking everything above it as already handled.
                if (pos-1 >= 0 && dataList.get(pos-1) instanceof TimeTileMessage)
                    break; // 如果前面已经有了就不再向上找了
                MessageEntity pre = null;
                // The nearest earlier MessageEntity, skipping headers and the divider; null at the
                // top of the list.
                for (int j=pos-1; j>=0; j--) { // 查找前一条消息
                    if (!(dataList.get(j) instanceof MessageEntity))
                        continue;
                    pre = (MessageEntity)dataList.get(j);
                    break;
                }
                Date preT = pre == null ? null : new Date(pre.getTime());
                boolean needDisplayTime = IMDateUtil.needDisplayTime(preT, new Date(msg.getTime()));

                if (needDisplayTime && !(dataList.get(pos) instanceof TimeTileMessage)) {
                    // 在列表中加入抬头
                    TimeTileMessage ttm = new TimeTileMessage();
                    ttm.setTime(new Date(msg.getTime()));
                    // The header takes index pos and the message moves to pos+1; the pos-- that
                    // follows then reaches the item above the header. Example: tail-adding [x, y]
                    // to [a] gives [a, x, y]. y is checked against x, and x against a, and a is
                    // checked against null, which can put a header at index 0 unless a already had
                    // one.
                    dataList.add(pos, ttm);
                    ret++;
                }
                pos--;
            }
        }
        catch (Exception e) {
            // On failure, the messages already added stay in the list, and the headers added so
            // far are lost from the returned count.
            LogUtils2.e(TAG, "MessageAdapter addItem error", e);
        }

        return ret;
    }

    /**
     * 根据消息id,更新消息的状态
     * @param msgId
     * @param readState
     */
    public void updateItemReadState(String msgId, int readState) {
        // Finds the message by id, sets its read status and refreshes every row. The click
        // listener uses 2 for read, and the bind methods show the unread mark for 0 and 1.
        try {
            MessageEntity msg = getMsgInfo(msgId);
            if (msg == null) {
                LogUtils2.e(TAG, "ChatAdapter updateItemReadState can't find msgInfo:" + msgId);
                return;
            }
            msg.setMsgReadStatus(readState);

            notifyDataSetChanged();
        }
        catch (Exception e) {
            LogUtils2.e(TAG, "ChatAdapter updateItemReadState error", e);
        }
    }

    /**
     * 更新特定消息的状态
     * @param msg
     * @param msgSendSstus
     */
    public void updateMessageSendState(MessageEntity msg, int msgSendSstus) {
        // Only send states 16 to 19 are taken; getView shows a spinner for 17 and a resend icon
        // for 19. msg may be a different instance that equals a list item: the list item gets
        // msg's status, id and push time. Nothing is refreshed here, so the caller must call
        // notifyDataSetChanged for the row to change.
        try {
            if (msg == null || msgSendSstus < 16 || msgSendSstus > 19 || getContext() == null)
                return;
            if (!getDataList().contains(msg)) {
                LogUtils2.e(TAG, "MessageAdapter updateMessageSendState can't find msg:" + msg.toString());
                return;
            }
            int idx = getDataList().indexOf(msg);
            MessageEntity tMsg = (MessageEntity)getDataList().get(idx);
            tMsg.setMsgSendStatus(msgSendSstus);
            tMsg.setMsgId(msg.getMsgId());
            tMsg.setPushTime(msg.getPushTime());
        }
        catch (Exception e) {
            LogUtils2.e(TAG, "MessageAdapter updateMessageSendState error", e);
        }
    }

    /**
     * Linear search for the first MessageEntity whose id equals msgId. entity is set back to null
     * after each mismatch, so it returns null when nothing matches, and a null msgId throws.
     */
    private MessageEntity getMsgInfo(String msgId) {

        MessageEntity entity = null;
        for (Object ent: getDataList()) {
            if (!(ent instanceof MessageEntity))
                continue;
            entity = (MessageEntity)ent;
            if (!msgId.equals(entity.getMsgId()))
                entity = null;
            else
                break;
        }

        return entity;
    }

    /**
     * First builds or reuses the row for its type, then binds it. Text, audio, card, image and
     * video rows keep a BaseViewHolder2 subclass in the view tag. Time header, conclusion and
     * system rows have no holder and are filled through obtainViewFromViewHolder. Divider and
     * invalid rows are bare Views returned unbound.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        BaseViewHolder2 holder = null;

        int viewType = getItemViewType(i);

        if (convertView == null) {
            LayoutInflater inflater = getLayoutInflater();

            switch (viewType) {
                case MESSAGE_TYPE_MINE_TEXT:
                    convertView = inflater.inflate(R.layout.mine_text_message_item, viewGroup, false);
                    holder = new TextViewHolder();
                    initTextViews((TextViewHolder) holder, convertView);
                    convertView.setTag(holder);
                    break;
                case MESSAGE_TYPE_MINE_AUDIO:
                    convertView = inflater.inflate(R.layout.mine_audio_message_item, viewGroup, false);
                    holder = new AudioViewHolder();
                    initAudioViews((AudioViewHolder) holder, convertView);
                    convertView.setTag(holder);
                    break;
                case MESSAGE_TYPE_MINE_CARD:
                    convertView = inflater.inflate(R.layout.mine_card_message_item, viewGroup, false);
                    holder = new CardViewHolder();
                    initCardViews((CardViewHolder) holder, convertView);
                    convertView.setTag(holder);
                    break;
                case MESSAGE_TYPE_MINE_IMAGE:
                    convertView = inflater.inflate(R.layout.mine_image_message_item, viewGroup, false);
                    holder = new ImageViewHolder();
                    initImageViews((ImageViewHolder) holder, convertView);
                    convertView.setTag(holder);
                    break;
                case MESSAGE_TYPE_MINE_VIDEO:
                    convertView = inflater.inflate(R.layout.mine_vedio_message_item, viewGroup, false);
                    holder = new VideoViewHolder();
                    initVideoViews((VideoViewHolder) holder, convertView);
                    convertView.setTag(holder);
                    break;
                case MESSAGE_TYPE_OTHER_AUDIO:

                    convertView = inflater.inflate(R.layout.other_audio_message_item, viewGroup, false);
                    holder = new AudioViewHolder();
                    initAudioViews((AudioViewHolder) holder, convertView);
                    convertView.setTag(holder);
                    break;

                case MESSAGE_TYPE_OTHER_TEXT:
                    convertView = inflater.inflate(R.layout.other_text_message_item, viewGroup, false);
                    holder = new TextViewHolder();
                    initTextViews((TextViewHolder) holder, convertView);
                    convertView.setTag(holder);
                    break;
                case MESSAGE_TYPE_OTHER_CARD:
                    convertView = inflater.inflate(R.layout.other_card_message_item, viewGroup, false);
                    holder = new CardViewHolder();
                    initCardViews((CardViewHolder) holder, convertView);
                    convertView.setTag(holder);
                    break;
                case MESSAGE_TYPE_OTHER_IMAGE:
                    convertView = inflater.inflate(R.layout.other_image_message_item, viewGroup, false);
                    holder = new ImageViewHolder();
                    initImageViews((ImageViewHolder) holder, convertView);
                    convertView.setTag(holder);
                    break;
                case MESSAGE_TYPE_OTHER_VIDEO:
                    convertView = inflater.inflate(R.layout.other_vedio_message_item, viewGroup, false);
                    holder = new VideoViewHolder();
                    initVideoViews((VideoViewHolder) holder, convertView);
                    convertView.setTag(holder);
                    break;
                case VIEW_TYPE_TIME_TITLE:
                    convertView = inflater.inflate(R.layout.message_time_title, viewGroup, false);
                    break;
                case MESSAGE_TYPE_CONCLUSION_TEXT:
                    convertView = inflater.inflate(R.layout.consult_message_item, viewGroup, false);
                    break;
                case MESSAGE_TYPE_SYSTEM_MSG:
                    convertView = inflater.inflate(R.layout.message_system_msg, viewGroup, false);
                    break;
                case VIEW_TYPE_HISTORY_DIVIDER:
                default:
                    // Divider and invalid rows share this empty placeholder View.
                    convertView = new View(getContext());
                    break;
            }
        } else {
            // The three holderless types are skipped because their views carry no holder tag; for
            // divider and invalid rows holder just stays unused.
            if (viewType != VIEW_TYPE_TIME_TITLE
                    && viewType != MESSAGE_TYPE_SYSTEM_MSG
                    && viewType != MESSAGE_TYPE_CONCLUSION_TEXT) {
                holder = (BaseViewHolder2) convertView.getTag();
            }
        }

        if (viewType == MESSAGE_TYPE_INVALID
                || viewType == VIEW_TYPE_HISTORY_DIVIDER)
            return convertView;

        if (viewType == VIEW_TYPE_TIME_TITLE) {
            TimeTileMessage msg = (TimeTileMessage)getItem(i);
            ((TextView)obtainViewFromViewHolder(convertView, R.id.time_title)).setText(IMDateUtil.getTimeDiffDesc(msg.getTime()));
            return convertView;
        } else if (viewType == MESSAGE_TYPE_SYSTEM_MSG) {
            MessageEntity msg = (MessageEntity)getItem(i);
            ((TextView)obtainViewFromViewHolder(convertView, R.id.system_msg_txt)).setText(msg.getMsgContent());
            return convertView;
        } else if (viewType == MESSAGE_TYPE_CONCLUSION_TEXT) {
            MessageEntity msg = (MessageEntity)getItem(i);
            TextView conclusionTxt = (TextView)obtainViewFromViewHolder(convertView, R.id.consult_result_text);
            TextView symptomTxt = (TextView)obtainViewFromViewHolder(convertView, R.id.symptom_text);
            symptomTxt.setText(getContext().getResources().getString(R.string.symptom_text_msg, msg.getDisease()));
            conclusionTxt.setText(getContext().getResources().getString(R.string.consult_result_msg, msg.getConclusion()));
            return convertView;
        }

        MessageEntity msg = (MessageEntity)getItem(i);

        // The same sender test as in getItemViewType, so own rows and others' rows never share
        // recycled views. That is why the name's visibility is only set for other senders.
        if (UserManager.getInstance().getUserId().equals(msg.getFromId())) { // 我发的
            displayPortrait(holder.portrait, UserManager.getInstance().getUser().getHeadphoto());
        } else {
            loadHeadPhoto(holder.portrait, msg.getFromId());
            holder.userName.setVisibility(View.VISIBLE);
            holder.userName.setText(msg.getFromName());
        }
        holder.portrait.setOnClickListener(new OpenDoctorInfoClickListener(this, msg));

        // Both indicators are set one way or the other on every bind, since a recycled row may
        // still show the previous message's state.
        if (msg.getMsgSendStatus() == 19) { // 显示发送失败
            holder.messageStateFailed.setVisibility(View.VISIBLE);
            holder.messageStateFailed.setOnClickListener(new ResendClickListener(this, msg));
        } else { // 不显示发送失败
            holder.messageStateFailed.setVisibility(View.GONE);
        }
        if (msg.getMsgSendStatus() == 17) { // 显示进度条
            holder.progressBar.setVisibility(View.VISIBLE);
        } else { // 不显示进度条
            holder.progressBar.setVisibility(View.GONE);
        }

        // Each pair of own and other types shares one bind method; only the layout differs.
        switch (viewType) {
            case MESSAGE_TYPE_MINE_AUDIO:
            case MESSAGE_TYPE_OTHER_AUDIO:
                bindAudioMessage((AudioViewHolder) holder, msg);
                break;
            case MESSAGE_TYPE_MINE_TEXT:
            case MESSAGE_TYPE_OTHER_TEXT:
                bindTextMessage((TextViewHolder) holder, msg);
                break;
            case MESSAGE_TYPE_MINE_VIDEO:
            case MESSAGE_TYPE_OTHER_VIDEO:
                bindVideoMessage((VideoViewHolder) holder, msg);
                break;
            case MESSAGE_TYPE_MINE_IMAGE:
            case MESSAGE_TYPE_OTHER_IMAGE:
                bindImageMessage((ImageViewHolder) holder, msg);
                break;
            case MESSAGE_TYPE_MINE_CARD:
            case MESSAGE_TYPE_OTHER_CARD:
                bindCardMessage((CardViewHolder) holder, msg);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * 根据UID 查询数据库中头像信息
     *
     * @param portrait
     * @param fromId
     */
    private void loadHeadPhoto(final AsyncCircleImageView portrait, final String fromId) {
        // Uses the head photo cached in the DAO when there is one. Otherwise it posts uid=fromId
        // to the tool endpoint with the tag "getheadphoto", and HeadPhotoResponseHandler gets
        // fromId and the portrait view to finish the job, so nothing is set on the portrait on
        // that path before the reply. getContext() must be a BaseActivity for the cast to work.
        String headPhoto = headPhotoDao.getUserProfile(fromId );
        if(TextUtils.isEmpty(headPhoto)){
            // 异步获取指定用户的信息
            String url = ApiUrls.getApiUrlWithSlash() + "app/v1/tool";
            Map<String, String> params = new HashMap<>();
            params.put("uid", fromId);
            ((BaseActivity) getContext()).httpPost(url,"getheadphoto",params,((new HeadPhotoTypeToken(MessageAdapter2.this)).getType()),((new HeadPhotoResponseHandler(MessageAdapter2.this,fromId,portrait))));
        }else{
            displayPortrait(portrait,headPhoto);
        }
    }

    /**
     * Decides the row type in this order: headers, the divider string, non-message objects
     * (invalid), system messages, then sender and display code. The display codes are 32 text, 33
     * conclusion, 34 image, 35 audio, 36 video and 37 card. Code 33 maps to the one conclusion
     * type for both senders, and unknown codes, out-of-range positions and exceptions give
     * MESSAGE_TYPE_INVALID.
     */
    @Override
    public int getItemViewType(int position) {

        int type = MESSAGE_TYPE_INVALID;
        try {
            if (position < getDataList().size()) {
                Object o = getDataList().get(position);

                if (o instanceof TimeTileMessage) {
                    type = VIEW_TYPE_TIME_TITLE;
                    return type;
                }
                if (o instanceof String && o.equals(HISTORY_DIVIDER_TAG)) {
                    type = VIEW_TYPE_HISTORY_DIVIDER;
                    return type;
                }
                if (!(o instanceof MessageEntity)) {
                    return type;
                }

                MessageEntity msg = (MessageEntity) o;

                if (msg.getSessionType().equals("51")) { // 系统消息
                    type = MESSAGE_TYPE_SYSTEM_MSG;
                    return type;
                }

                if (UserManager.getInstance().getUserId().equals(msg.getFromId())) { // 我发的

                    switch (msg.getMsgDisplayType()) {
                        case 32: // 文本
                            type = MESSAGE_TYPE_MINE_TEXT;
                            break;
                        case 35: // 音频
                            type = MESSAGE_TYPE_MINE_AUDIO;
                            break;
                        case 36: // 视频
                            type = MESSAGE_TYPE_MINE_VIDEO;
                            break;
                        case 34: // 图片
                            type = MESSAGE_TYPE_MINE_IMAGE;
                            break;
                        case 37: // 名片
                            type = MESSAGE_TYPE_MINE_CARD;
                            break;
                        // 诊断结果是一种文本消息
                        case 33:
                            type = MESSAGE_TYPE_CONCLUSION_TEXT;
                            break;
                        default:
                            type = MESSAGE_TYPE_INVALID;
                            break;
                    }
                } else {

                    switch (msg.getMsgDisplayType()) {
                        case 32: // 文本
                            type = MESSAGE_TYPE_OTHER_TEXT;
                            break;
                        case 35: // 音频
                            type = MESSAGE_TYPE_OTHER_AUDIO;
                            break;
                        case 36: // 视频
                            type = MESSAGE_TYPE_OTHER_VIDEO;
                            break;
                        case 34: // 图片
                            type = MESSAGE_TYPE_OTHER_IMAGE;
                            break;
                        case 37: // 名片
                            type = MESSAGE_TYPE_OTHER_CARD;
                            break;
                        // 诊断结果是一种文本消息
                        case 33:
                            type = MESSAGE_TYPE_CONCLUSION_TEXT;
                            break;
                        default:
                            type = MESSAGE_TYPE_INVALID;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "MessageAdapter getItemViewType", e);
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * The default doctor portrait drawable is passed as the placeholder for loadImage.
     */
    public void displayPortrait(AsyncCircleImageView imageView, String url) {

        imageView.loadImage(url, R.drawable.default_doctor_portrait);
    }

    /**
     * Text goes through EmojiParser so emoji codes appear as emoji. Empty content leaves the
     * TextView untouched, and the long-click listener is replaced on every bind so it always
     * refers to the current message.
     */
    private void bindTextMessage(TextViewHolder holder, MessageEntity msg) {
        if (!TextUtils.isEmpty(msg.getMsgContent())) {
            holder.messageContent.setText(EmojiParser.getInstance(getContext()).emoCharsequence(msg.getMsgContent()));
        }
        holder.messageContent.setOnLongClickListener(new MessageLongClickListener(msg));
    }

    /**
     * Shows the duration in seconds followed by a double quote (7 shows as 7"). The row's
     * animation is the background of audio_antt_view, so the layout must give it an
     * AnimationDrawable. The animation runs only on the row whose id equals playingMsgId; every
     * other row is stopped and set back to frame 0, which also resets recycled rows.
     */
    private void bindAudioMessage(AudioViewHolder holder, MessageEntity msg) {
        int playTime = msg.getPlayTime();
        holder.audioDuration.setText(String.format("%s\"", String.valueOf(playTime)));
        holder.messageLayout.setOnClickListener(new MessageClickListener(msg));

        View audioAnttView = holder.messageLayout.findViewById(R.id.audio_antt_view);
        AnimationDrawable animationDrawable = (AnimationDrawable) audioAnttView.getBackground();

        if (!msg.getMsgId().equals(playingMsgId)) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        } else {
            animationDrawable.start();
        }

        // 阅读状态为0或1时显示未读标记
        if (msg.getMsgReadStatus() == 1 || msg.getMsgReadStatus() == 0) {
            holder.audioUnreadNotify.setVisibility(View.VISIBLE);
        } else {
            holder.audioUnreadNotify.setVisibility(View.GONE);
        }
    }


    /**
     * Shows seconds as "00:ss", padding a single digit, so 7 becomes 00:07 and 42 becomes 00:42;
     * 75 becomes 00:75 because minutes are not split off. A thumbnail already on the message is
     * reused. Otherwise the file at getThumbnailPath is decoded with 480 and 800 passed as limits
     * and kept on the message. If that fails, the thumbnail URL is downloaded to a temp file and
     * ThumbnailDownloadListener gets the holder and message. Until a bitmap is stored on the
     * message, each bind starts a new download.
     */
    private void bindVideoMessage(VideoViewHolder holder, MessageEntity msg) {

        String secondStr = String.valueOf(msg.getPlayTime());
        if (secondStr.length() == 1) {
            secondStr = "0" + secondStr;
        }
        holder.videoDuration.setText(String.format("00:%s", secondStr));
        boolean needDownload = true;
        if (msg.getThumbnail() == null) {
            if (!TextUtils.isEmpty(msg.getThumbnailPath())) {
                String cacheDir = msg.getThumbnailPath();
                Bitmap tm = null;
                try {
                    // Decode errors are ignored on purpose, and tm stays null so the download
                    // branch runs.
                    tm = BitmapUtils2.getBitmapByPath(cacheDir, BitmapUtils2.getOptions(cacheDir), 480, 800);
                } catch (Exception e) {
                }

                if (tm != null) {
                    msg.setThumbnail(tm);
                    holder.videoCover.setImageBitmap(tm);
                    needDownload = false;
                }
            }

            if (needDownload) {
                String url = msg.getThumbnailUrl();
                File thumbnail = FileCacheUtils2.createTempFile(getContext());
                HttpRequest.downPrivate(getContext(), url, thumbnail, new ThumbnailDownloadListener(this, holder, msg));
            }
        } else {
            holder.videoCover.setImageBitmap(msg.getThumbnail());
        }

        holder.messageLayout.setOnClickListener(new MessageClickListener(msg));
        // 阅读状态为0或1时显示未读标记
        if (msg.getMsgReadStatus() == 1 || msg.getMsgReadStatus() == 0) {
            holder.unreadNotify.setVisibility(View.VISIBLE);
        } else {
            holder.unreadNotify.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the local file when a path is set and the file exists; otherwise it loads the remote
     * URL. The same resize options serve both.
     */
    private void bindImageMessage(ImageViewHolder holder, MessageEntity msg) {
        holder.messageImage.setOnClickListener(new MessageClickListener(msg));


        String path = msg.getPath();
        if (TextUtils.isEmpty(path) || (!TextUtils.isEmpty(path) && !new File(path).exists())) {
            FrescoImageLoader.displayImage(holder.messageImage, msg.getUrl() , resizeOptions, resizeOptions);
        } else {
            //加载本地图片
            Uri uri = Uri.fromFile(new File(path));
            FrescoImageLoader.displayLocalImage(holder.messageImage, uri.toString(), resizeOptions);
        }
    }

    /**
     * Handles taps on audio, image and video rows, keyed by display code. For audio it shares
     * playingMsgId, currentAudioPath and audioDrawables with the bind methods and resetPlayState.
     */
    class MessageClickListener implements View.OnClickListener {

        final MessageAdapter2 adapter = MessageAdapter2.this;
        MessageEntity msg;

        private MessageClickListener(MessageEntity msg) {
            this.msg = msg;
        }

        /**
         * The tap is first reported to the GrowingIO VdsAgent.
         */
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int type = msg.getMsgDisplayType();
            if (type == 35) { // 音频
                // Set before the stop check so the refresh at the end animates this row; the
                // same-path stop branch clears it again.
                playingMsgId = msg.getMsgId();
                // 点击音频消息播放音频 或者停止播放
                View audioAnttView = v.findViewById(R.id.audio_antt_view);

                AnimationDrawable animationDrawable = (AnimationDrawable) audioAnttView.getBackground();
                // A tap while playing always stops the player. If the tapped message is the one
                // playing, the tap only toggles it off and returns without a refresh. Otherwise
                // playback moves on to the new message, and the refresh resets the old row because
                // playingMsgId has changed.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stopPlay();
                    if (currentAudioPath.equals(msg.getPath())) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                        playingMsgId = null;
                        return;
                    }
                }
                // 更新消息阅读状态
                if (msg.getMsgReadStatus() < 2) {
                    updateItemReadState(msg.getMsgId(), 2);
                    IMDBManager.getInstance().updateMessageReadStatus(msg.getMsgId(), 2);
                }

                if (!TextUtils.isEmpty(msg.getPath()) && new File(msg.getPath()).exists()) {
                    currentAudioPath = msg.getPath();
                    // Recorded by path so resetPlayState can later stop this row's animation.
                    audioDrawables.put(currentAudioPath, animationDrawable);
                    audioPlayer.startPlay(currentAudioPath);

                } else {
                    // No local file: the audio is downloaded to a new sound file, and
                    // VoiceDownloadListener gets the row's animation.
                    File voiceFile = FileCacheUtils2.createSoundFile(getContext());
                    HttpRequest.downPrivate(getContext(), msg.getUrl(),
                            voiceFile, new VoiceDownloadListener(this, animationDrawable));
                }

                // Re-binds all rows so bindAudioMessage applies the new playingMsgId to every
                // audio row.
                notifyDataSetChanged();
            } else if (type == 34) { // 图片
                playingMsgId = null;
                // 点击图片消息展示大图
                //显示所有图片

                ArrayList<String> images = new ArrayList<String>();
                // Collects the URLs of every image message in list order and the tapped one's
                // index among them. Example: list [image A, text, image B, image C], tapping B
                // gives [A, B, C] with clickIndex 1. The pager opens on that index, using the
                // private bucket.
                List<Object> messages = getDataList();
                int index=0,clickIndex=0;
                for(int ii=0;ii<messages.size();ii++){
                    Object o=messages.get(ii);
                    if (o instanceof MessageEntity){
                        MessageEntity mm=(MessageEntity)o;
                        if(mm.getMsgDisplayType()== 34){
                            images.add(mm.getUrl());
                            if(msg.getMsgId().equals(mm.getMsgId())){
                                clickIndex=index;
                            }
                            index++;
                        }
                    }
                }

                ImagePagerActivity.Data data = new ImagePagerActivity.Data(images,clickIndex,images.size(),false,BucketType.PRIVATE);
                Intent intent = ImagePagerActivity.INTENT_PROVIDER.createIntent(getContext(), data);
                getContext().startActivity(intent);

            } else if (type == 36) { // 视频
                // 点击视频消息播放视频 或者下载再播
                // 更新消息阅读状态
                if (msg.getMsgReadStatus() < 2) {
                    updateItemReadState(msg.getMsgId(), 2);
                    IMDBManager.getInstance().updateMessageReadStatus(msg.getMsgId(), 2);
                }
                if (!TextUtils.isEmpty(msg.getPath()) && new File(msg.getPath()).exists()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(new File(msg.getPath()));
                    intent.setDataAndType(uri, "video/*");
                    getContext().startActivity(intent);
                } else {
                    // makeText always returns a Toast, so the message is shown through
                    // VdsAgent.showToast.
                    Toast toast = Toast.makeText(getContext(), "正在下载视频", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    File video = FileCacheUtils2.createVideoFile(getContext());
                    //下载视频
                    HttpRequest.downPrivate(getContext(), msg.getUrl(), video, new VideoDownloadListener(this));
                }
            }
        }
    }

    /**
     * Offers a copy dialog on long press of text messages; the dialog listener gets this object,
     * and msg with it.
     */
    class MessageLongClickListener implements View.OnLongClickListener {

        final MessageAdapter2 adapter = MessageAdapter2.this;
        MessageEntity msg;

        private MessageLongClickListener(MessageEntity msg) {
            this.msg = msg;
        }

        @Override
        public boolean onLongClick(View v) {
            int type = msg.getMsgDisplayType();
            if (type == 32) { // 文本可以复制
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setTitle("选择操作")
                        .setItems(CONTEXT_MENU_ITEMS, new CopyTextDialogListener(this));
                if (!(builder instanceof AlertDialog.Builder)) {
                    builder.show();
                } else {
                    VdsAgent.showAlertDialogBuilder(builder);
                }
            }

            // Returns true for every message type, so the long press is consumed and no click
            // follows it, even when no dialog was shown.
            return true;
        }
    }

    /**
     * Card type 1 shows hospital and department/title and opens the doctor's home on tap. Type 2
     * hides the extra line, shows age and sex, and opens the patient's info. Any other type leaves
     * the row as it was.
     */
    private void bindCardMessage(CardViewHolder holder, MessageEntity msg) {
        IMCardEntity cardEntity = msg.getImCard();
        if (cardEntity.getType() == 1) { // 医生名片
            displayPortrait(holder.cardPortrait, cardEntity.getUrl());
            holder.cardName.setText(cardEntity.getName());
            holder.cardExtraName.setVisibility(View.VISIBLE);
            holder.cardExtraName.setText(cardEntity.getHospital());
            holder.cardOtherInfo.setText(String.format("%s   %s", cardEntity.getDept(), cardEntity.getTitle()));
            holder.messageLayout.setOnClickListener(new OpenDoctorHomeClickListener(this, cardEntity));
        } else if (cardEntity.getType() == 2) { // 患者名片
            displayPortrait(holder.cardPortrait, cardEntity.getUrl());
            holder.cardName.setText(cardEntity.getName());
            holder.cardExtraName.setVisibility(View.GONE);
            holder.cardOtherInfo.setText(String.format("%s   %s", cardEntity.getAge(), cardEntity.getSex()));
            holder.messageLayout.setOnClickListener(new OpenPatientInfoClickListener(this, cardEntity));
        }
    }

    private class ImageViewHolder extends BaseViewHolder2 {
        FrameLayout messageLayout;
        NorriviaSimpleDraweeView messageImage;
    }

    class VideoViewHolder extends BaseViewHolder2 {
        FrameLayout messageLayout;
        ImageView videoCover;
        TextView videoDuration;
        View unreadNotify;
    }

    private class CardViewHolder extends BaseViewHolder2 {
        LinearLayout messageLayout;
        TextView cardName;
        TextView cardExtraName;
        TextView cardOtherInfo;
        AsyncCircleImageView cardPortrait;
    }

    private class AudioViewHolder extends BaseViewHolder2 {
        LinearLayout messageLayout;
        ImageView audioAnttView;
        TextView audioDuration;
        View audioUnreadNotify;
    }

    private class TextViewHolder extends BaseViewHolder2 {
        TextView messageContent;
    }

    /**
     * Views every holder row shares; getView uses them without null checks, so each holder layout
     * must contain user_portrait, message_state_failed, progressBar1 and user_name.
     */
    private class BaseViewHolder2 {
        AsyncCircleImageView portrait;
        ImageView messageStateFailed;
        ProgressBar progressBar;
        TextView userName;
    }

    /**
     * Called first by every init method so the shared fields are set before the type-specific
     * ones.
     */
    private void initBaseViews(BaseViewHolder2 holder, View view) {
        holder.portrait = (AsyncCircleImageView) view.findViewById(R.id.user_portrait);
        holder.messageStateFailed = (ImageView) view.findViewById(R.id.message_state_failed);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        holder.userName = (TextView) view.findViewById(R.id.user_name);
    }

    private void initTextViews(TextViewHolder holder, View view) {
        initBaseViews(holder, view);

        holder.messageContent = (TextView) view.findViewById(R.id.message_content);
    }

    private void initImageViews(ImageViewHolder holder, View view) {
        initBaseViews(holder, view);

        holder.messageLayout = (FrameLayout) view.findViewById(R.id.message_layout);
        holder.messageImage = (NorriviaSimpleDraweeView) view.findViewById(R.id.message_image);
    }

    private void initAudioViews(AudioViewHolder holder, View view) {
        initBaseViews(holder, view);

        holder.messageLayout = (LinearLayout) view.findViewById(R.id.message_layout);
        holder.audioAnttView = (ImageView) view.findViewById(R.id.audio_antt_view);
        holder.audioDuration = (TextView) view.findViewById(R.id.audio_duration);
        holder.audioUnreadNotify = view.findViewById(R.id.audio_unread_notify);
    }

    private void initVideoViews(VideoViewHolder holder, View view) {
        initBaseViews(holder, view);

        holder.messageLayout = (FrameLayout) view.findViewById(R.id.message_layout);
        holder.videoCover = (ImageView) view.findViewById(R.id.video_cover);
        holder.videoDuration = (TextView) view.findViewById(R.id.video_duration);
        holder.unreadNotify = view.findViewById(R.id.unread_notify);
    }

    private void initCardViews(CardViewHolder holder, View view) {
        initBaseViews(holder, view);

        holder.messageLayout = (LinearLayout) view.findViewById(R.id.message_layout);
        holder.cardName = (TextView) view.findViewById(R.id.card_name);
        holder.cardExtraName = (TextView) view.findViewById(R.id.card_extra_name);
        holder.cardOtherInfo = (TextView) view.findViewById(R.id.card_other_info);
        holder.cardPortrait = (AsyncCircleImageView) view.findViewById(R.id.card_user_portrait);
    }

    /**
     * Stops and forgets the animation for path, but only when it is running; a stopped one stays
     * in the map. currentAudioPath is cleared only when it matches. playingMsgId is always
     * cleared, and the refresh re-binds every audio row in the stopped state. A null path does
     * nothing.
     */
    public void resetPlayState(String path) {
        if (path == null) {
            return;
        }
        if (audioDrawables.containsKey(path)) {
            AnimationDrawable animationDrawable = audioDrawables.get(path);
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                audioDrawables.remove(path);
            }
        }

        if (currentAudioPath != null && currentAudioPath.equals(path)) {
            currentAudioPath = "";
        }

        playingMsgId = null;
        notifyDataSetChanged();
    }
}
