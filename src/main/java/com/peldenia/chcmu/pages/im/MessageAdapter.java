/*
 * Turns a mixed LinkedList of MessageEntity items, TimeTileMessage headers, SystemMessage notices
 * and marker strings into chat rows. The addItem and prependItems methods keep only whitelisted
 * message types. They insert a time header wherever IMDateUtil.needDisplayTime says one is due,
 * and they do not notify, so callers must call notifyDataSetChanged. getItemViewType picks a row
 * type from the sender and display type, and getView inflates that layout, fills a holder and
 * calls a bind method. MessageClickListener plays, downloads or opens media, while
 * playingMessageId, playingPath and PLAYING_DRAWABLES keep the voice animation in step with the
 * player.
 */
package com.peldenia.chcmu.pages.im;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.norrivia.chat.OnMessageContentLongClickListener;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;
import com.norrivia.view.widget.NorriviaSimpleDraweeView;
import com.torbevio.im.common.IMMessageType;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.IMCardEntity;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.entity.SystemMessage;
import com.torbevio.im.entity.TimeTileMessage;
import com.torbevio.im.utils.IMDateUtil;
import com.torbevio.im.utils.LogUtil;
import com.torbevio.im.utils.MessageFactory;
import com.torbevio.im.withdraw.WithDrawListener;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.AppConstants;
import com.peldenia.chcmu.db.ReplyTempDao;
import com.peldenia.chcmu.pages.home.VoiceRecordManager;
import com.peldenia.chcmu.utils.BitmapUtils2;
import com.peldenia.chcmu.utils.LogUtils2;
import com.peldenia.chcmu.view.emogrid.EmojiParser;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;
import com.peldenia.http.HttpRequest;
import com.peldenia.utils.FileCacheUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import dt.peldenia.com.basemodule.util.NetworkUtil;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MessageAdapter extends BaseListAdapter<Object> {

    /**
     * Own-row types sit at 0 to 5 and the other party's rows at 16 to 21. Adding 16 to an own
     * text, image, audio, video or card id gives the matching other-party id. Every id returned
     * must stay below VIEW_TYPE_COUNT.
     */
    public static final int MESSAGE_TYPE_MINE_TEXT = 0;
    public static final int MESSAGE_TYPE_MINE_IMAGE = 1;
    public static final int MESSAGE_TYPE_MINE_AUDIO = 2;
    public static final int MESSAGE_TYPE_MINE_VIDEO = 3;
    public static final int MESSAGE_TYPE_CONCLUSION_TEXT = 4;
    public static final int MESSAGE_TYPE_MINE_CARD = 5;
    /**
     * -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView does not recycle these rows;
     * getView gives them an empty View.
     */
    public static final int MESSAGE_TYPE_INVALID = -1;
    public static final int MESSAGE_TYPE_OTHER_TEXT = 16;
    public static final int MESSAGE_TYPE_OTHER_IMAGE = 17;
    public static final int MESSAGE_TYPE_OTHER_AUDIO = 18;
    public static final int MESSAGE_TYPE_OTHER_VIDEO = 19;
    public static final int MESSAGE_TYPE_OTHER_CARD = 21;
    public static final int MESSAGE_TYPE_WITH_DRAW = 25;
    public static final int MESSAGE_TYPE_SYSTEM_MSG = 34;
    /**
     * ListView requires each non-ignored getItemViewType result to lie in 0..getViewTypeCount()-1.
     * The largest id here is 34 (MESSAGE_TYPE_SYSTEM_MSG), hence 35. A new type above 34 means
     * raising this value.
     */
    public static final int VIEW_TYPE_COUNT = 35;
    public static final int TIME_TITLE_TYPE = 32;
    public static final int HISTORY_DIVIDER_TYPE = 33;
    /**
     * Plain strings equal to these tags can sit in the data list as markers; getItemViewType maps
     * them to HISTORY_DIVIDER_TYPE and MESSAGE_TYPE_SYSTEM_MSG respectively.
     */
    public static final String HISTORY_DIVIDER_TAG = "tag_history_divider";
    public static final String SYSTEM_MSG_TAG = "tag_system_msg";
    private static final String TAG = MessageAdapter.class.getSimpleName();
    public static final CharSequence[] MENU_ITEMS = new CharSequence[]{"复制", "添加模板"};
    /**
     * Static, so it is shared by every adapter instance. It maps an audio file path to the
     * animation that playAudio started for it, which lets stopPlayback find and reset that
     * animation from the path alone.
     */
    private static volatile HashMap<String, AnimationDrawable> PLAYING_DRAWABLES = new HashMap();
    private WithDrawListener iWithDrawListener;
    private String otherPortraitUrl = "";
    private VoiceRecordManager audioPlayer;
    private LayoutInflater inflater;
    /**
     * Path of the clip last started by playAudio. A second tap whose message path equals this
     * value is treated as stop rather than play. An empty string means nothing is playing.
     */
    private String playingPath = "";
    /**
     * Id of the voice message whose row should animate. bindAudioMessage runs the animation only
     * on the row with this id and resets every other row, so changing it and calling
     * notifyDataSetChanged moves the animation.
     */
    String playingMessageId = null;
    private ReplyTempDao chatDbHelper;
    private final ClipboardManager clipboard;
    /**
     * Target pixel size for image message thumbnails, passed to Fresco in bindImageMessage.
     */
    ResizeOptions resizeOptions = ResizeOptionsUtils.fromPx(AppConstants.THUMB_WIDTH_PX, AppConstants.THUMB_HEIGHT_PX);

    /**
     * Whitelist of message types. addItem and filterValidMessages drop any message whose type is
     * not listed, and MSG_TYPE_40_99 is also the type that the batch addItem handles as a
     * withdrawal.
     */
    String[] msgTypes = new String[]{IMMessageType.MSG_TYPE_40_01, IMMessageType.MSG_TYPE_40_02,
            IMMessageType.MSG_TYPE_40_03, IMMessageType.MSG_TYPE_40_05,
            IMMessageType.MSG_TYPE_40_06, IMMessageType.MSG_TYPE_40_07, IMMessageType.MSG_TYPE_40_99};
    /**
     * Fallback drawables for portraits. setDefaultOtherPortrait and setDefaultMinePortrait replace
     * them, and the change shows only on rows bound afterwards.
     */
    private int defaultOtherPortraitRes = R.drawable.default_portrait_ic;
    private int defaultMinePortraitRes = R.drawable.default_portrait_ic;

    /**
     * The VoiceRecordManager is kept by reference; playAudio starts and stops clips through it, so
     * the caller controls the same player instance.
     */
    protected MessageAdapter(List dataList, Context context, VoiceRecordManager audioPlayer) {
        super(dataList, context);
        this.audioPlayer = audioPlayer;
        this.inflater = LayoutInflater.from(context);
        this.chatDbHelper = new ReplyTempDao(context);
        this.clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void setOtherPortraitUrl(String portraitUrl) {
        this.otherPortraitUrl = portraitUrl;
    }

    /**
     * Appends one message at the end and, when one is due, a time header directly before it.
     * Messages with a type outside msgTypes, or already present by equals, are ignored. Errors are
     * logged rather than thrown, and nothing is notified.
     */
    public void addItem(MessageEntity msg) {
        try {
            if (MessageFactory.containsString(msg.getMsgType(), msgTypes)) {
                if (msg == null || getDataList().contains(msg)) {
                    LogUtils2.d(TAG, "MessageAdapter addItem: already has this item.");
                    return;
                }

                getDataList().add(msg);

                // The new message is at the last position, so a header inserted at insertIndex
                // pushes the message down by one. Example: [T, A] plus B gives [T, A, B] with
                // insertIndex 2; if a header is due the list becomes [T, A, T2, B].
                int insertIndex = getCount() - 1;
                Date receiverDate;
                MessageEntity compareMsg = null;
                // find last MessageEntity
                for (int i = insertIndex - 1; i >= 0; i--) {
                    if (getDataList().get(i) instanceof MessageEntity) {
                        compareMsg = (MessageEntity) getDataList().get(i);
                        break;
                    }
                }
                // With no earlier message, null is passed as the previous date and needDisplayTime
                // alone decides.
                receiverDate = compareMsg == null ? null : new Date(compareMsg.getTime());
                if (IMDateUtil.needDisplayTime(receiverDate, new Date(msg.getTime()))) {

                    TimeTileMessage timeTileMessage = new TimeTileMessage();
                    timeTileMessage.setTime(new Date(msg.getTime()));
                    getDataList().add(insertIndex, timeTileMessage);
                }

            }

        } catch (Exception e) {
            LogUtils2.e(TAG, "MessageAdapter addItem error", e);
        }
    }

    /**
     * Inserts a page of older messages at the head and returns how many items were added, messages
     * plus headers. The data list must be a LinkedList, because this cast sits outside the try.
     * Items are read newest first, since each goes to index 0 and the last one ends on top. There
     * is no duplicate check and no notify.
     */
    public int prependItems(List<MessageEntity> from) {
        List<MessageEntity> messagesList = filterValidMessages(from);
        LinkedList<Object> list = (LinkedList<Object>) getDataList();
        int addCount = messagesList != null ? messagesList.size() : 0;
        if (messagesList == null || addCount == 0) return addCount;
        try {
            MessageEntity msg;
            MessageEntity lastMsg;
            int len = messagesList.size();
            // Example with filtered input [C, B, A]. C goes in at 0 and is compared with B, the
            // message that will end above it; B is then compared with A, and A with null. A header
            // for C is inserted at 0 just after C, so B later lands above it. If only C needs a
            // header, the result is [A, B, T, C, ...old].
            for (int i = 0; i <= (len - 1); i++) {
                msg = messagesList.get(i);
                lastMsg = null;
                // Searches only inside the new batch for the neighbour above, so the last input
                // item gets null, and messages already in the list are never compared with the
                // batch.
                for (int j = i + 1; j <= (len - 1); j++) {
                    if (messagesList.get(j) instanceof MessageEntity) {
                        lastMsg = messagesList.get(j);
                        break;
                    }
                }
                list.add(0, msg);
                // 判断是否需要显示时间线
                Date receiverDate = lastMsg == null ? null : new Date(lastMsg.getTime());
                if (IMDateUtil.needDisplayTime(receiverDate, new Date(msg.getTime()))) {
                    TimeTileMessage timeTileMessage = new TimeTileMessage();
                    timeTileMessage.setTime(new Date(msg.getTime()));
                    list.add(0, timeTileMessage);
                    addCount++;
                }
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "MessageAdapter addItem error", e);
        }
        return addCount;
    }

    /**
     * Returns null for a null input. Otherwise it returns a new list holding the whitelisted
     * messages of from, in their original order, and leaves from unchanged.
     */
    private List<MessageEntity> filterValidMessages(List<MessageEntity> from) {
        List<MessageEntity> messagesList;
        if (from == null) messagesList = null;
        else {
            messagesList = new ArrayList<>();
            for (MessageEntity msg : from) {
                if (MessageFactory.containsString(msg.getMsgType(), msgTypes)) {
                    messagesList.add(msg);
                }
            }
        }
        return messagesList;
    }

    /**
     * Removes only the first MessageEntity whose id equals messageId and then stops; removing
     * through the iterator keeps the loop valid. Items that are not messages are skipped.
     */
    private void removeMessageById(String messageId) {
        for (Iterator<Object> iterator = getDataList().iterator(); iterator.hasNext(); ) {
            Object next = iterator.next();
            if (next instanceof MessageEntity && messageId.equals(((MessageEntity) next).getMsgId())) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 批量添加消息记录
     *
     * @param from 要添加的消息记录
     * @return 新增时间标题个数
     */
    public int addItem(boolean canReceiver, List<MessageEntity> from) {
        // Unlike prependItems, the inserted messages are not part of the count. canReceiver true
        // puts the batch at the head of the list and false at the end. Nothing is notified.
        int addCount = 0;

        // The data list must be a LinkedList; this cast is outside the try.
        LinkedList<Object> list = (LinkedList<Object>) getDataList();
        List<MessageEntity> messagesList = filterValidMessages(from);

        // 避免添加重复消息
        for (int i = messagesList.size() - 1; i >= 0; i--) {
            MessageEntity msg = messagesList.get(i);
            if (list.contains(msg)) {
                messagesList.remove(i);
            }
        }

        // 撤回的消息需要删除原消息
        for (MessageEntity entity : messagesList) {
            if (entity.getMsgType().equals(IMMessageType.MSG_TYPE_40_99)) {
                String msgId = MessageFactory.getPayloadValue(entity, "withdrawId");
                removeMessageById(msgId);
            }
        }

        try {
            if (messagesList != null && messagesList.size() != 0) {
                // Example: canReceiver false on [T0, A] with batch [B, C] gives [T0, A, B, C].
                list.addAll(canReceiver ? 0 : list.size(), messagesList);
                MessageEntity msg;
                MessageEntity compareMsg;
                int len = messagesList.size();
                LogUtils2.d(TAG, "MessageAdapter addItem list size:" + len);
                for (int i = 0; i <= len - 1; i++) {
                    msg = messagesList.get(i);
                    if (msg == null) {
                        continue;
                    }
                }

                // The walk starts at the bottom of the new block: the last batch item when
                // inserting at the head, or the last list item when appending.
                int insertIndex = canReceiver ? messagesList.size() - 1 : getCount() - 1;
                Date receiverDate;
                // Walks upward and ends the whole walk at the first message with a header directly
                // above it. Otherwise each message is compared with the nearest message above, and
                // a header may be inserted at i, pushing the message to i+1 so the next step at
                // i-1 skips it. Tracing [T0, A, B, C]: C is checked against B, then B against A,
                // then A sees T0 and the walk ends. If only C needs a header, the result is [T0,
                // A, B, T, C] and 1 is returned.
                for (int i = insertIndex; i >= 0; i--) {
                    Object obj = list.get(i);

                    if (obj instanceof MessageEntity) {
                        if (list.get(i - 1) instanceof TimeTileMessage) {

                            break;
                        }
                        compareMsg = null;
                        // find last MessageEntity
                        for (int j = i - 1; j >= 0; j--) {
                            if (list.get(j) instanceof MessageEntity) {
                                compareMsg = (MessageEntity) list.get(j);
                                break;
                            }
                        }

                        MessageEntity currentMsg = (MessageEntity) obj;
                        receiverDate = compareMsg == null ? null : new Date(compareMsg.getTime());
                        if (IMDateUtil.needDisplayTime(receiverDate, new Date(currentMsg.getTime()))) {
                            if (!(list.get(i) instanceof TimeTileMessage)) {
                                TimeTileMessage timeTileMessage = new TimeTileMessage();
                                timeTileMessage.setTime(new Date(currentMsg.getTime()));
                                list.add(i, timeTileMessage);
                                addCount++;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            LogUtils2.e(TAG, "MessageAdapter addItem error", e);
        }
        return addCount;
    }


    /**
     * Empties the list without notifying; a null list is left alone.
     */
    public void clearItems() {
        if (getDataList() != null) {
            getDataList().clear();
        }
    }

    /**
     * 更改消息已读状态
     */
    public void updateItemReadState(String msgId, int newReadState) {
        // Finds the message through getMsgInfo and refreshes the whole list. An unknown id is
        // logged and ignored.
        try {
            MessageEntity entity = getMsgInfo(msgId);
            if (entity == null) {
                LogUtils2.e(TAG, "ChatAdapter updateItemReadState can't find msgInfo:" + msgId);
                return;
            }
            entity.setMsgReadStatus(newReadState);
            notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils2.e(TAG, "ChatAdapter updateItemReadState error", e);
        }
    }

    /**
     * 更新消息发送状态
     */
    public synchronized void updateMessageSendState(String msgId, MessageEntity update, int newState) {
        // Only states 16 to 19 are applied. Any other state, a null update or a missing context
        // returns silently. The method is synchronized on the adapter, so concurrent calls run one
        // at a time, and it does not notify.
        try {
            if (update == null || newState < 16
                    || newState > 19
                    || this.getContext() == null)
                return;
            MessageEntity oldMessage;
            MessageEntity newMessage;
            // The stored item is found by equals against update, which may be a different
            // instance. oldMessage and newMessage are the same stored object, so the setters
            // change the listed row in place, copying msgId and push time from update.
            if (getDataList().contains(update)) {
                int index = getDataList().indexOf(update);
                oldMessage = (MessageEntity) getDataList().get(index);
                newMessage = oldMessage;
            } else {
                LogUtils2.e(TAG, "MessageAdapter updateMessageSendState can't find msg:" + update.toString());
                return;
            }

            newMessage.setMsgSendStatus(newState);
            newMessage.setMsgId(update.getMsgId());
            newMessage.setPushTime(update.getPushTime());
        } catch (Exception e) {
            LogUtils2.e(TAG, "MessageAdapter updateMessageSendState error", e);
        }
    }

    /**
     * Linear scan that returns the first MessageEntity with that id, or null when none matches.
     */
    private MessageEntity getMsgInfo(String id) {
        List<Object> list = getDataList();
        for (Object obj : list) {
            if (!(obj instanceof MessageEntity)) {
                continue;
            }
            MessageEntity msgInfo = (MessageEntity) obj;
            if (id.equals(msgInfo.getMsgId())) {
                return msgInfo;
            }
        }
        return null;
    }

    /**
     * Works in two passes. The first switch inflates a layout and tags a holder only when
     * convertView is null, which relies on ListView passing back recycled views of the same type.
     * The second part fills the row. Marker and header types return early without a holder, while
     * message types set the shared portrait, failed icon and progress bar before their
     * type-specific bind method runs.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        switch (type) {
            case MESSAGE_TYPE_MINE_TEXT:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.mine_text_message_item, parent, false);
                    TextViewHolder holder = new TextViewHolder();
                    initTextHolder(holder, convertView);
                    convertView.setTag(holder);
                }
                break;
            case MESSAGE_TYPE_MINE_AUDIO:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.mine_audio_message_item, parent, false);
                    AudioViewHolder holder = new AudioViewHolder();
                    initAudioHolder(holder, convertView);
                    convertView.setTag(holder);
                }
                break;
            case MESSAGE_TYPE_MINE_VIDEO:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.mine_vedio_message_item, parent, false);
                    VideoViewHolder holder = new VideoViewHolder();
                    initVideoHolder(holder, convertView);
                    convertView.setTag(holder);
                }
                break;
            case MESSAGE_TYPE_MINE_CARD:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.mine_card_message_item, parent, false);
                    CardViewHolder holder = new CardViewHolder();
                    initCardHolder(holder, convertView);
                    convertView.setTag(holder);
                }
                break;
            case MESSAGE_TYPE_MINE_IMAGE:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.mine_image_message_item, parent, false);
                    ImageViewHolder holder = new ImageViewHolder();
                    initImageHolder(holder, convertView);
                    convertView.setTag(holder);
                }
                break;
            case MESSAGE_TYPE_OTHER_AUDIO:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.other_audio_message_item, parent, false);
                    AudioViewHolder holder = new AudioViewHolder();
                    initAudioHolder(holder, convertView);
                    convertView.setTag(holder);
                }
                break;
            case MESSAGE_TYPE_OTHER_VIDEO:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.other_vedio_message_item, parent, false);
                    VideoViewHolder holder = new VideoViewHolder();
                    initVideoHolder(holder, convertView);
                    convertView.setTag(holder);
                }
                break;
            case MESSAGE_TYPE_OTHER_CARD:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.other_card_message_item, parent, false);
                    CardViewHolder holder = new CardViewHolder();
                    initCardHolder(holder, convertView);
                    convertView.setTag(holder);
                }
                break;
            case MESSAGE_TYPE_OTHER_TEXT:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.other_text_message_item, parent, false);
                    TextViewHolder holder = new TextViewHolder();
                    initTextHolder(holder, convertView);
                    convertView.setTag(holder);
                }
                break;
            case MESSAGE_TYPE_OTHER_IMAGE:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.other_image_message_item, parent, false);
                    ImageViewHolder holder = new ImageViewHolder();
                    initImageHolder(holder, convertView);
                    convertView.setTag(holder);
                }
                break;
            case MESSAGE_TYPE_CONCLUSION_TEXT:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.consult_message_item, parent, false);
                }
                break;
            case TIME_TITLE_TYPE:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.message_time_title, parent, false);
                }
                break;
            case MESSAGE_TYPE_WITH_DRAW:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.chat_message_with_draw, parent, false);
                }
                break;
            case MESSAGE_TYPE_SYSTEM_MSG:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.message_system_msg, parent, false);
                }
                break;
            case HISTORY_DIVIDER_TYPE:

                break;
            case MESSAGE_TYPE_INVALID:

                break;
        }
        // holder stays null for the time-title, system, conclusion and withdrawal types. Each of
        // them returns below before holder is read.
        BaseViewHolder holder = null;

        // Invalid and history-divider rows are a blank View, and a recycled one is reused when
        // given.
        if (type != MESSAGE_TYPE_INVALID && type != HISTORY_DIVIDER_TYPE) {
            if (type != TIME_TITLE_TYPE && type != MESSAGE_TYPE_SYSTEM_MSG && type != MESSAGE_TYPE_CONCLUSION_TEXT && type != MESSAGE_TYPE_WITH_DRAW) {
                holder = (BaseViewHolder) convertView.getTag();
            }
        } else {
            if (convertView == null) {
                convertView = new View(getContext());
            }
            return convertView;
        }

        if (type == TIME_TITLE_TYPE) {
            TimeTileMessage message = (TimeTileMessage) getItem(position);
            TextView txtTile = (TextView) obtainViewFromViewHolder(convertView, R.id.time_title);
            txtTile.setText(IMDateUtil.getTimeDiffDesc(message.getTime()));
            return convertView;
        }
        if (type == MESSAGE_TYPE_WITH_DRAW) {
            MessageEntity entity = (MessageEntity) getItem(position);

            TextView txtTile = (TextView) convertView.findViewById(R.id.time_title);
            View view = convertView.findViewById(R.id.lay_time);
            TextView txtWithDraw = (TextView) convertView.findViewById(R.id.text_message_with_draw);
            // Withdrawal rows always hide their time block and show MessageFactory's overview text
            // for the entity.
            view.setVisibility(View.GONE);
            txtWithDraw.setText(MessageFactory.getMsgOverview(entity));
            return convertView;
        }
        if (type == MESSAGE_TYPE_SYSTEM_MSG) {
            SystemMessage message = (SystemMessage) getItem(position);
            TextView txtMessage = (TextView) obtainViewFromViewHolder(convertView, R.id.system_msg_txt);
            String displayMegStr = message.getContent();
            // When the content contains the number literal, both the number and the time text are
            // colored with phone_color.
            if (displayMegStr.contains("010-55501234")) {
                int index = displayMegStr.indexOf("010-55501234");
                SpannableStringBuilder style = new SpannableStringBuilder(displayMegStr);
                int color = getContext().getResources().getColor(R.color.phone_color);
                style.setSpan(new ForegroundColorSpan(color), index, index + "010-55501234".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置商务电话的字体的颜色

                // The time span starts right after the fixed prefix, whose length is 8, and ends
                // at the first "开始". For example, with "开始" found at index 13, characters 8 to 12
                // are colored. The start stays 8 whatever the content actually begins with.
                int timeindex = ("您的电话咨询将于").length();
                index = displayMegStr.indexOf("开始");
                style.setSpan(new ForegroundColorSpan(color), timeindex, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置电话咨询时间的颜色
                txtMessage.setText(style);
            } else {
                txtMessage.setText(displayMegStr);
            }
            return convertView;
        }
        if (type == MESSAGE_TYPE_CONCLUSION_TEXT) {
            MessageEntity entity = (MessageEntity) getItem(position);
            TextView txtConsultResultText = (TextView) obtainViewFromViewHolder(convertView, R.id.consult_result_text);
            TextView txtSymptomText = (TextView) obtainViewFromViewHolder(convertView, R.id.symptom_text);
            txtSymptomText.setText(getContext().getResources().getString(R.string.symptom_text_msg, entity.getDisease()));
            txtConsultResultText.setText(getContext().getResources().getString(R.string.consult_result_msg, entity.getConclusion()));
            return convertView;
        }
        // Mine versus other is decided by comparing the logged-in user id with fromId. Own rows
        // show the user's head photo, while others show otherPortraitUrl with its default.
        MessageEntity entity = (MessageEntity) getItem(position);
        if (UserManager.getInstance().getUserId().equals(entity.getFromId())) {
            loadMinePortrait(holder.portraitView, UserManager.getInstance().getDocMainInfo().getHeadphoto());
        } else {
            loadOtherPortrait(holder.portraitView, otherPortraitUrl);
        }
        // A new listener is set on every bind, so a recycled row never keeps the listener of the
        // message it showed before.
        holder.portraitView.setOnClickListener(new ChatEmptyClickListener(MessageAdapter.this));
        //判断消息发送的状态--成功还是失败
        if (entity.getMsgSendStatus() == 19
                && isOwnMessage(entity)) {
            // Status 19 on one's own message shows the failed icon, whose tap resends this entity.
            // All other rows hide it, so a recycled row does not carry it over.
            holder.messageStateFailed.setVisibility(View.VISIBLE);

            holder.messageStateFailed.setOnClickListener(new ChatResendClickListener(MessageAdapter.this, entity));
        } else {
            holder.messageStateFailed.setVisibility(View.GONE);
        }
        //判断消息发送的状态--(发送中。。。)。成功了就可以把发送中的隐藏掉
        if (entity.getMsgSendStatus() == 17) {
            // Status 17 shows the progress spinner, and any other status hides it, again because
            // rows are recycled.
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }


        // Each mine/other pair shares one bind method and differs only in its SenderType and in
        // the layout inflated above.
        switch (type) {
            case MESSAGE_TYPE_MINE_TEXT:

                bindTextMessage((TextViewHolder) holder, entity, position, SenderType.MINE, parent);
                break;
            case MESSAGE_TYPE_MINE_IMAGE:

                bindImageMessage((ImageViewHolder) holder, entity, position, SenderType.MINE, parent);
                break;
            case MESSAGE_TYPE_MINE_AUDIO:

                bindAudioMessage((AudioViewHolder) holder, entity, position, SenderType.MINE, parent);
                break;
            case MESSAGE_TYPE_MINE_VIDEO:

                bindVideoMessage((VideoViewHolder) holder, entity, position, SenderType.MINE, parent);
                break;
            case MESSAGE_TYPE_MINE_CARD:

                bindCardMessage((CardViewHolder) holder, entity, position, SenderType.MINE, parent);
                break;
            case MESSAGE_TYPE_OTHER_TEXT:

                bindTextMessage((TextViewHolder) holder, entity, position, SenderType.OTHER, parent);
                break;
            case MESSAGE_TYPE_OTHER_IMAGE:

                bindImageMessage((ImageViewHolder) holder, entity, position, SenderType.OTHER, parent);
                break;
            case MESSAGE_TYPE_OTHER_AUDIO:

                bindAudioMessage((AudioViewHolder) holder, entity, position, SenderType.OTHER, parent);
                break;
            case MESSAGE_TYPE_OTHER_VIDEO:

                bindVideoMessage((VideoViewHolder) holder, entity, position, SenderType.OTHER, parent);
                break;
            case MESSAGE_TYPE_OTHER_CARD:
                bindCardMessage((CardViewHolder) holder, entity, position, SenderType.OTHER, parent);
                break;
        }

        return convertView;
    }

    /**
     * Uses getUser().getUserid(), a different accessor from the getUserId() that getView and
     * getItemViewType use for the same decision.
     */
    private boolean isOwnMessage(MessageEntity entity) {
        return UserManager.getInstance().getUser().getUserid().equals(entity.getFromId());
    }

    /**
     * A position past the end gives MESSAGE_TYPE_INVALID. So does a display type outside 32 to 37
     * and 64. An object that is neither a known marker nor a MessageEntity also gives it, because
     * the cast below throws and is logged.
     */
    @Override
    public int getItemViewType(int position) {
        int type = MESSAGE_TYPE_INVALID;
        try {
            if (position < getDataList().size()) {
                Object item = getDataList().get(position);
                if (item instanceof TimeTileMessage) {
                    type = TIME_TITLE_TYPE;
                } else if (item instanceof String && item.equals(HISTORY_DIVIDER_TAG)) {
                    type = HISTORY_DIVIDER_TYPE;
                } else if (item instanceof String && item.equals(SYSTEM_MSG_TAG)) {
                    type = MESSAGE_TYPE_SYSTEM_MSG;
                } else if (item instanceof SystemMessage) {
                    type = MESSAGE_TYPE_SYSTEM_MSG;
                } else {
                    MessageEntity msg = (MessageEntity) item;
                    // 撤回消息
                    if (msg.getMsgDisplayType() == 64) {
                        type = MESSAGE_TYPE_WITH_DRAW;
                    } else {
                        if (UserManager.getInstance().getUserId().equals(msg.getFromId())) {
                            switch (msg.getMsgDisplayType()) {
                                case 32: // 文字
                                    type = MESSAGE_TYPE_MINE_TEXT;
                                    break;
                                case 34: // 图片
                                    type = MESSAGE_TYPE_MINE_IMAGE;
                                    break;
                                case 35: // 音频
                                    type = MESSAGE_TYPE_MINE_AUDIO;
                                    break;
                                case 36: // 视频
                                    type = MESSAGE_TYPE_MINE_VIDEO;
                                    break;
                                case 33: // 咨询结论
                                    // Conclusion messages map to one shared type whoever sent
                                    // them.
                                    type = MESSAGE_TYPE_CONCLUSION_TEXT;
                                    break;
                                case 37: // 名片
                                    type = MESSAGE_TYPE_MINE_CARD;
                                    break;
                                default:
                                    type = MESSAGE_TYPE_INVALID;
                                    break;
                            }
                        } else {
                            switch (msg.getMsgDisplayType()) {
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
                                case 33:
                                    type = MESSAGE_TYPE_CONCLUSION_TEXT;
                                    break;
                                case 37:
                                    type = MESSAGE_TYPE_OTHER_CARD;
                                    break;
                                default:
                                    type = MESSAGE_TYPE_INVALID;
                                    break;
                            }
                        }
                    }


                }
            }

        } catch (Exception e) {
            LogUtils2.e(TAG, "MessageAdapter getItemViewType", e);
        }
        return type;
    }

    /**
     * Must exceed every id getItemViewType returns; see VIEW_TYPE_COUNT.
     */
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Card type 1 shows the hospital line, department and title and taps through
     * ChatDoctorHomeClickListener. Type 2 hides the extra line, shows age and sex, and taps
     * through ChatPatientCaseClickListener. Only these two types write the card views, while the
     * long-click listener is set for every card.
     */
    private void bindCardMessage(final CardViewHolder holder, MessageEntity entity, int position, SenderType sender, ViewGroup parent) {
        IMCardEntity cardEntity = entity.getImCard();
        holder.messageLayout.setOnLongClickListener(new
                OnMessageContentLongClickListener(getContext(), getCurrentUserId(), entity, iWithDrawListener));
        if (cardEntity.getType() == 1) {
            loadDoctorPortrait(holder.cardPortrait, cardEntity.getUrl());
            holder.cardName.setText(cardEntity.getName());
            holder.cardExtraName.setVisibility(View.VISIBLE);
            holder.cardExtraName.setText(cardEntity.getHospital());
            // Department and title are joined by three spaces, for example "Cardiology   Chief".
            holder.cardOtherInfo.setText(cardEntity.getDept() + "   " + cardEntity.getTitle());
            holder.messageLayout.setOnClickListener(new ChatDoctorHomeClickListener(this,cardEntity));
        } else if (cardEntity.getType() == 2) {
            loadPatientPortrait(holder.cardPortrait, cardEntity.getUrl());

            holder.cardName.setText(cardEntity.getName());
            holder.cardExtraName.setVisibility(View.GONE);
            holder.cardOtherInfo.setText(cardEntity.getAge() + "   " + cardEntity.getSex());
            holder.messageLayout.setOnClickListener(new ChatPatientCaseClickListener(this, cardEntity));
        }
    }


    /**
     * Each loader passes its own default drawable to AsyncCircleImageView.loadImage. The mine and
     * other loaders read the fields the two setters below change.
     */
    public void loadDoctorPortrait(AsyncCircleImageView view, String url) {
        view.loadImage(url, R.drawable.default_doctor_portrait);
    }

    public void loadPatientPortrait(AsyncCircleImageView view, String url) {
        view.loadImage(url, R.drawable.default_patient_portrait);
    }

    public void loadMinePortrait(AsyncCircleImageView view, String aviurl) {
        view.loadImage(aviurl, defaultMinePortraitRes);
    }

    public void loadOtherPortrait(AsyncCircleImageView view, String aviurl) {
        view.loadImage(aviurl, defaultOtherPortraitRes);
    }

    public void setDefaultOtherPortrait(int resid) {
        this.defaultOtherPortraitRes = resid;
    }

    public void setDefaultMinePortrait(int resid) {
        this.defaultMinePortraitRes = resid;
    }


    /**
     * 加载文字消息
     */
    private void bindTextMessage(TextViewHolder holder, MessageEntity entity, int position, SenderType sender, ViewGroup parent) {
        // Content is passed through EmojiParser.emoCharsequence before display, and empty content
        // skips setText.
        if (!TextUtils.isEmpty(entity.getMsgContent()))
            holder.messageContent.setText(EmojiParser.getInstance(this.getContext()).emoCharsequence(entity.getMsgContent()));
        // The long-click listener captures iWithDrawListener at bind time, so setWithdrawListener
        // must run before rows bind for them to carry it.
        holder.messageContent.setOnLongClickListener(new OnMessageContentLongClickListener(getContext(), getCurrentUserId(),entity, iWithDrawListener));
    }


    /**
     * 加载语音消息
     */
    private void bindAudioMessage(final AudioViewHolder holder, final MessageEntity entity, final int position, final SenderType sender, final ViewGroup parent) {

        // The play time is shown with a trailing double quote, so 12 becomes 12".
        int time = entity.getPlayTime();
        holder.audioDuration.setText(time + "\"");

        holder.messageLayout
                .setOnClickListener(new MessageClickListener(entity, position, sender, holder));
        holder.messageLayout
                .setOnLongClickListener(new OnMessageContentLongClickListener(getContext(),getCurrentUserId(),entity, iWithDrawListener));
        // The background of audio_antt_view must be an AnimationDrawable, otherwise this cast
        // throws.
        View view = holder.messageLayout.findViewById(R.id.audio_antt_view);
        AnimationDrawable animDrawable = (AnimationDrawable) view
                .getBackground();

        // Rows are recycled, so each bind sets the animation state again. Only the row whose id
        // equals playingMessageId runs, and the others stop and show frame 0.
        if (!entity.getMsgId().equals(playingMessageId)) {
            animDrawable.stop();
            animDrawable.selectDrawable(0);
        } else {
            animDrawable.start();
        }

        // The unread dot shows for read status 0 or 1, and only on the other party's messages.
        if ((entity.getMsgReadStatus() == 1 || entity.getMsgReadStatus() == 0) && sender != SenderType.MINE) {
            holder.audioUnreadNotify.setVisibility(View.VISIBLE);
        } else {
            holder.audioUnreadNotify.setVisibility(View.GONE);
        }
    }

    private void bindVideoMessage(final VideoViewHolder holder, MessageEntity entity, int position, SenderType sender, ViewGroup parent) {
        // The play time is left-padded to two digits after "00:", so 7 gives 00:07 and 45 gives
        // 00:45.
        String temp = String.valueOf(entity.getPlayTime());
        if (temp.length() == 1) {
            temp = "0" + temp;
        }
        holder.videoDuration.setText("00:" + temp);
        // Thumbnail sources are tried in order: the Bitmap cached on the entity, then the file at
        // thumbnailPath decoded with 480 and 800, then a download of thumbnailUrl. A decoded
        // Bitmap is stored on the entity, so later binds skip decoding.
        if (entity.getThumbnail() == null) {
            boolean internalCreate = true;
            if (!TextUtils.isEmpty(entity.getThumbnailPath())) {
                String thumbnailPath = entity.getThumbnailPath();
                Bitmap thumbnail = null;
                try {
                    thumbnail = BitmapUtils2.getBitmapByPath(thumbnailPath, BitmapUtils2.getOptions(thumbnailPath),
                            480, 800);
                } catch (Exception e) {

                }
                // A decode that throws or returns null leaves internalCreate true, so the download
                // below runs instead.
                if (thumbnail != null) {
                    entity.setThumbnail(thumbnail);
                    holder.videoCover.setImageBitmap(thumbnail);
                    internalCreate = false;

                }
            }

            // Downloads into a new temp file through HttpRequest.downPrivate, and
            // ChatThumbnailDownloadListener receives the holder, entity and file. While the entity
            // has no Bitmap, every bind starts another download.
            if (internalCreate) {
                String url = entity.getThumbnailUrl();
                File file = FileCacheUtils2.createTempFile(getContext());

                HttpRequest.downPrivate(getContext(), url, file,
                        new ChatThumbnailDownloadListener(MessageAdapter.this, holder, entity, file));

            }
        } else {
            holder.videoCover.setImageBitmap(entity.getThumbnail());
        }

        holder.messageLayout
                .setOnClickListener(new MessageClickListener(entity, position, sender, holder));

        holder.messageLayout
                .setOnLongClickListener(new OnMessageContentLongClickListener(getContext(),getCurrentUserId(),entity, iWithDrawListener));

        // Unlike audio, the video unread dot ignores the sender.
        if (entity.getMsgReadStatus() == 1 || entity.getMsgReadStatus() == 0) {
            holder.unreadNotify.setVisibility(View.VISIBLE);
        } else {
            holder.unreadNotify.setVisibility(View.GONE);
        }
    }

    private void bindImageMessage(final ImageViewHolder holder, MessageEntity entity, int position, SenderType sender, ViewGroup parent) {

        // Tap and long press go on the image view itself, not on messageLayout as in the other
        // media rows.
        holder.imageView
                .setOnClickListener(new MessageClickListener(entity, position, sender, holder));
        holder.imageView.setOnLongClickListener(new OnMessageContentLongClickListener(getContext(), getCurrentUserId(),entity, iWithDrawListener));
        //处理图片的加载，优先显示本地文件，否则加载网络地址
        String path = entity.getPath();
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true).cacheInMemory(true)

                .showImageOnLoading(R.drawable.chat_default_img)
                .showImageOnFail(R.drawable.chat_default_img)
                .considerExifParams(true)
                .build();
        Uri uri;
        // The local file is used only when the path is non-empty and the file exists. Otherwise
        // the private URL is loaded through Fresco, with the same ResizeOptions passed for both
        // size arguments.
        if (!TextUtils.isEmpty(path) && (TextUtils.isEmpty(path) || (new File(path).exists()))) {
            uri = Uri.fromFile(new File(path));
            FrescoImageLoader.displayLocalImage(holder.imageView, uri.toString(), resizeOptions);
        } else {
            FrescoImageLoader.displayPrivateImage(holder.imageView, entity.getUrl(), resizeOptions, resizeOptions);
        }

    }


    /**
     * 初始化holder
     */
    private void initBaseHolder(BaseViewHolder holder, View convertView) {
        // Every message layout must contain user_portrait, message_state_failed and progressBar1,
        // because getView uses them on every message row without null checks.
        holder.portraitView = (AsyncCircleImageView) convertView
                .findViewById(R.id.user_portrait);
        holder.messageStateFailed = (ImageView) convertView.findViewById(R.id.message_state_failed);
        holder.progressBar=(ProgressBar)convertView.findViewById(R.id.progressBar1);
    }

    private void initTextHolder(TextViewHolder holder, View convertView) {
        // Each init fills the base views first and then its own; the lookups happen once per
        // inflated view and are reused on recycling.
        initBaseHolder(holder, convertView);
        holder.messageContent = (TextView) convertView
                .findViewById(R.id.message_content);
    }

    private void initImageHolder(ImageViewHolder holder, View convertView) {
        initBaseHolder(holder, convertView);
        holder.messageLayout = (FrameLayout) convertView
                .findViewById(R.id.message_layout);
        holder.imageView = (NorriviaSimpleDraweeView) convertView.findViewById(R.id.message_image);
    }

    private void initAudioHolder(AudioViewHolder holder, View convertView) {
        initBaseHolder(holder, convertView);
        holder.messageLayout = (LinearLayout) convertView
                .findViewById(R.id.message_layout);
        holder.audioAnttView = (ImageView) convertView
                .findViewById(R.id.audio_antt_view);
        holder.audioDuration = (TextView) convertView
                .findViewById(R.id.audio_duration);
        holder.audioUnreadNotify = convertView
                .findViewById(R.id.audio_unread_notify);
    }

    private void initVideoHolder(VideoViewHolder holder, View convertView) {
        initBaseHolder(holder, convertView);
        holder.messageLayout = (FrameLayout) convertView
                .findViewById(R.id.message_layout);

        holder.videoCover = (ImageView) convertView.findViewById(R.id.video_cover);
        holder.videoDuration = (TextView) convertView
                .findViewById(R.id.video_duration);
        holder.unreadNotify = convertView
                .findViewById(R.id.unread_notify);
    }

    private void initCardHolder(CardViewHolder holder, View convertView) {
        initBaseHolder(holder, convertView);
        holder.messageLayout = (LinearLayout) convertView
                .findViewById(R.id.message_layout);
        holder.cardName = (TextView) convertView.findViewById(R.id.card_name);
        holder.cardExtraName = (TextView) convertView.findViewById(R.id.card_extra_name);
        holder.cardOtherInfo = (TextView) convertView.findViewById(R.id.card_other_info);
        holder.cardPortrait = (AsyncCircleImageView) convertView.findViewById(R.id.card_user_portrait);

    }

    /**
     * Stops the animation registered for path, removing its map entry only if it was running. It
     * clears playingPath when that matches, always clears playingMessageId, and rebinds. A null
     * path does nothing.
     */
    public void stopPlayback(String path) {
        if (path != null) {
            if (PLAYING_DRAWABLES.containsKey(path)) {
                AnimationDrawable animationDrawable = PLAYING_DRAWABLES.get(path);
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                    PLAYING_DRAWABLES.remove(path);
                }
            }

            if (playingPath != null && playingPath.equals(path)) {
                playingPath = "";
            }
            playingMessageId = null;
            notifyDataSetChanged();
        }

    }

    /**
     * Clears both playing markers without touching the player or PLAYING_DRAWABLES. The rebind
     * resets every audio row to frame 0.
     */
    public void resetPlayingState() {
        playingMessageId = null;
        playingPath = "";
        notifyDataSetChanged();
    }

    /**
     * The position must be between 0 and the list size, as List.add requires. A null message is
     * logged and ignored.
     */
    public void addSystemMessage(SystemMessage systemMessage, int position) {
        if (systemMessage == null) {
            LogUtil.d(TAG, "MessageAdapter addItem: already has this item.");
            return;
        }
        getDataList().add(position, systemMessage);
        notifyDataSetChanged();
    }

    private enum SenderType {
        OTHER,
        MINE
    }

    /**
     * A new instance is created for each bound row and captures the entity, position, sender and
     * holder of that bind.
     */
    class MessageClickListener implements View.OnClickListener {
        final MessageAdapter adapter = MessageAdapter.this;
        private int position = 0;
        MessageEntity msg;
        private SenderType sender;
        BaseViewHolder holder;

        private MessageClickListener(MessageEntity entity, int position, SenderType sender, BaseViewHolder holder) {
            this.msg = entity;
            this.position = position;
            this.sender = sender;
            this.holder = holder;
        }

        /**
         * Reports the click to VdsAgent, then acts on the display type: 35 audio, 34 image and 36
         * video. Any other type does nothing.
         */
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            int type = msg.getMsgDisplayType();
            if (type == 35) {// 音频
                // Set before the file check, so a later rebind animates this row even when the
                // clip must first be downloaded.
                playingMessageId = msg.getMsgId();
                // Read states below 2 are raised to 2 both in memory, which also rebinds the list,
                // and in the IMDBManager database.
                if (msg.getMsgReadStatus() < 2) {
                    //先更新状态
                    updateItemReadState(msg.getMsgId(), 2);
                    IMDBManager.getInstance().updateMessageReadStatus(msg.getMsgId(), 2);
                }

                if (!TextUtils.isEmpty(msg.getPath()) && (new File(msg.getPath()).exists())) {
                    playAudio(view);
                } else {
                    // A clip still at status 17 with no local file only shows a toast.
                    if (msg.getMsgSendStatus() == 17) {
                        Toast toast = Toast.makeText(getContext(), "音频在加载ing", Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                        return;
                    }

                    if (!NetworkUtil.isConnected(getContext())) {
                        ToastUtils.makeText(getContext(), "当前无网络~");
                        // When offline, the tapped row's animation is reset to frame 0.
                        stopAnimationDrawable(view);
                        return;
                    }


                    // Downloads into a new sound file, and ChatVoiceDownloadListener receives this
                    // listener, the tapped view and that file.
                    File storePath = FileCacheUtils2.createSoundFile(getContext());
                    HttpRequest.downPrivate(getContext(), msg.getUrl(), storePath,
                            new ChatVoiceDownloadListener(MessageClickListener.this, view, storePath));
                }
            } else if (type == 34) {// 图片
                playingMessageId = null;
                // Builds the gallery from every image message in list order, and positions is the
                // index of the tapped one among images only. Example: with images I1, I2 and I3
                // and I2 tapped, there are three URLs and positions is 1.
                ArrayList<String> messagelist = new ArrayList<String>();
                int positions = 0;
                int k = 0;
                List<Object> objs = getDataList();
                for (int i = 0; i < objs.size(); i++) {
                    Object obj = objs.get(i);
                    if (!(obj instanceof MessageEntity)) {
                        continue;
                    }
                    MessageEntity entity = (MessageEntity) obj;
                    if (entity.getMsgDisplayType() == 34) {
                        messagelist.add(entity.getUrl());
                        if (msg.getMsgId().equals(entity.getMsgId())) {
                            positions = k;
                        }
                        k++;
                    }
                }
                // The pager opens on the private bucket with the full image count.
                Intent intent = ImagePagerActivity.INTENT_PROVIDER.createIntent(MessageAdapter.this.getContext(), new ImagePagerActivity.Data(messagelist, positions, messagelist.size(), false, BucketType.PRIVATE));
                MessageAdapter.this.getContext().startActivity(intent);

            } else if (type == 36) {// 视频的处理
                // Tapping a video marks it read in memory and in the database, as audio does.
                if (msg.getMsgReadStatus() < 2) {
                    updateItemReadState(msg.getMsgId(), 2);
                    IMDBManager.getInstance().updateMessageReadStatus(msg.getMsgId(), 2);
                }
                if (!TextUtils.isEmpty(msg.getPath()) && (new File(msg.getPath()).exists())) {
                    playVideo();
                } else if (!NetworkUtil.isConnected(getContext())) {
                    ToastUtils.makeText(getContext(), "当前无网络~");
                    return;
                } else if (msg.getMsgSendStatus() == 17) {
                    Toast toast = Toast.makeText(getContext(), "视频在加载ing", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                    return;
                } else {

                    // Downloads into a new video file, and ChatVideoDownloadListener receives this
                    // listener and that file.
                    File storePath = FileCacheUtils2.createVideoFile(getContext());
                    HttpRequest.downPrivate(getContext(), msg.getUrl(), storePath,
                            new ChatVideoDownloadListener(MessageClickListener.this, storePath));

                }
            }
        }

        /**
         * 播放音频的逻辑;
         *
         * @param view 点击事件源
         */
        final void playAudio(View view) {
            // Acts as a toggle. A busy player is stopped first, and if it was playing this same
            // path the animation resets, playingMessageId clears and nothing restarts. Otherwise
            // the path goes into playingPath and PLAYING_DRAWABLES, playback begins, and the
            // rebind resets all other audio rows.
            View view1 = view.findViewById(R.id.audio_antt_view);
            AnimationDrawable animDrawable = (AnimationDrawable) view1
                    .getBackground();
            if (audioPlayer.isPlaying()) {
                audioPlayer.stopPlay();
                if (playingPath.equals(msg.getPath())) {
                    animDrawable.stop();
                    animDrawable.selectDrawable(0);//设置画布
                    playingMessageId = null;
                    return;
                }
            }

            animDrawable.start();//动画开启
            playingPath = msg.getPath();
            PLAYING_DRAWABLES.put(playingPath, animDrawable);
            audioPlayer.startPlay(playingPath);
            notifyDataSetChanged();
        }

        /**
         * 播放视频
         */
        final void playVideo() {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", new File(msg.getPath()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(new File(msg.getPath()));
            }
            intent.setDataAndType(uri, "video/*");
            getContext().startActivity(intent);
            notifyDataSetChanged();
        }

        /**
         * 停止当前的逻辑
         *
         * @param view 点击事件源
         */
        final void stopAnimationDrawable(View view) {
            // Resets the tapped row's animation to frame 0 without touching the player or the
            // playing markers.
            View view1 = view.findViewById(R.id.audio_antt_view);
            AnimationDrawable animDrawable = (AnimationDrawable) view1
                    .getBackground();
            animDrawable.stop();
            animDrawable.selectDrawable(0);
        }
    }
    /**
     * Holder for text rows; messageContent receives the parsed text and the long-click listener.
     */
    private class TextViewHolder extends BaseViewHolder {
        TextView messageContent;

        private TextViewHolder() {
            super();
        }
    }

    /**
     * Holder for voice rows. bindAudioMessage finds the animation view again through messageLayout
     * rather than reading audioAnttView.
     */
    private class AudioViewHolder extends BaseViewHolder {
        LinearLayout messageLayout;
        ImageView audioAnttView;
        TextView audioDuration;
        View audioUnreadNotify;

        private AudioViewHolder() {
            super();
        }
    }

    private class ImageViewHolder extends BaseViewHolder {
        FrameLayout messageLayout;
        NorriviaSimpleDraweeView imageView;

        private ImageViewHolder() {
            super();
        }
    }

    /**
     * Holder for video rows, also handed to ChatThumbnailDownloadListener when a thumbnail must be
     * downloaded.
     */
    class VideoViewHolder extends BaseViewHolder {
        FrameLayout messageLayout;
        ImageView videoCover;
        TextView videoDuration;
        View unreadNotify;

        private VideoViewHolder() {
            super();
        }
    }
    /**
     * Holder for contact cards; bindCardMessage writes its views only for card types 1 and 2.
     */
    private class CardViewHolder extends BaseViewHolder {
        LinearLayout messageLayout;
        TextView cardName;
        TextView cardExtraName;
        TextView cardOtherInfo;
        AsyncCircleImageView cardPortrait;

        private CardViewHolder() {
            super();
        }
    }

    /**
     * Views that getView reads on every message row. The subclass is chosen by row type, and
     * getView casts to it before calling the matching bind method.
     */
    class BaseViewHolder {
        AsyncCircleImageView portraitView;
        ImageView messageStateFailed;
        ProgressBar progressBar;

        private BaseViewHolder() {
        }
    }

    /**
     * Read at bind time, so only rows bound after this call pass the new listener to their
     * long-click handlers.
     */
    public void setWithdrawListener(WithDrawListener withdrawListener) {
        this.iWithDrawListener = withdrawListener;
    }

    /**
     * Uses the same accessor as isOwnMessage and is passed to each
     * OnMessageContentLongClickListener.
     */
    private String getCurrentUserId() {
        return UserManager.getInstance().getUser().getUserid();
    }
}
