/*
 * Renders a live-group chat feed in a ListView from an in-memory list of MessageEntity. Messages
 * arrive through addItem, which keeps three message types and lets withdraw notices remove the
 * message they name, or through setDataList and addAll. getItemViewType sorts each entry into a
 * row kind by session type, display type and sender. getView inflates or reuses a row and binds
 * the avatar, role badge, time divider, send indicators and text or image content. The current
 * user's id and avatar come from the account, so setAccount must run before rows are typed or
 * drawn, and callers refresh the list themselves after most data changes.
 */
package com.norrivia.live.ui.base;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.chat.OnMessageContentLongClickListener;
import com.norrivia.live.R;
import com.norrivia.live.app.LiveDelegate;
import com.norrivia.live.entity.LiveAccount;
import com.norrivia.ui.image.ImagePagerActivity;
import com.norrivia.view.widget.AsyncImageView;
import com.torbevio.im.common.IMMessageType;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.utils.IMDateUtil;
import com.torbevio.im.utils.LogUtil;
import com.torbevio.im.utils.MessageFactory;
import com.torbevio.im.withdraw.WithDrawListener;
import com.peldenia.avatar.AvatarLoader;
import com.peldenia.views.ViewFinder;
import com.peldenia.image.AsyncCircleImageView;
import com.peldenia.utils.LinkUtils;
import com.peldenia.view.emoji.EmojiParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import android.support.v7.app.AlertDialog;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class GroupLiveAdapter extends BaseAdapter {

    private static final String TAG = GroupLiveAdapter.class.getSimpleName();
    /**
     * Backing list; final, so setDataList and addAll change its contents in place, and getCount
     * and getItem read it directly.
     */
    private final List<MessageEntity> mDataList = new ArrayList<MessageEntity>();
    private Context mContext;
    OnHeadLongClick onHeadLongClick;
    private final ClipboardManager clipboard;
    /**
     * Source of getCurrentUserId and getCurrentUserHead; while it is null, getItemViewType catches
     * the failure and returns MESSAGE_TYPE_INVALID, but getView does not.
     */
    private LiveAccount account;
    /**
     * Passed to LinkUtils.addLinks for text rows; a tapped URL opens in ShareWebViewActivity using
     * the adapter's context.
     */
    private LinkUtils.OnUrlClickListener onClickListener = new LinkUtils.OnUrlClickListener() {

        @Override
        public void onClick(View widget, String url) {
            ShareWebViewActivity.startWeb(getContext(), url);
        }
    };
    /**
     * Receives resend requests from the failed-send dialog and is also handed to each content
     * long-click listener.
     */
    OnChatMessageListener onChatMessageListener;

    /**
     * 聊天最新消息接口
     */
    interface OnChatMessageListener extends WithDrawListener {

        /**
         * Called after the user confirms a resend, once the item's send status is already 17.
         */
        void reSendMessage(MessageEntity msg);
    }

    /**
     * 我方发送文字
     */
    public static final int MESSAGE_TYPE_MINE_TEXT = 0;
    /**
     * 我方发送图片
     */
    public static final int MESSAGE_TYPE_MINE_IMAGE = 1;
    /**
     * 我方发送语音
     */
    public static final int MESSAGE_TYPE_MINE_AUDIO = 2;
    /**
     * 我方发送视频
     */
    public static final int MESSAGE_TYPE_MINE_VIDEO = 3;
    /**
     * 会诊结论消息
     */
    public static final int MESSAGE_TYPE_CONCLUSION_TEXT = 4;
    /**
     * 我方发送名片
     */
    public static final int MESSAGE_TYPE_MINE_CARD = 5;

    /**
     * 对方发送文字
     */
    public static final int MESSAGE_TYPE_OTHER_TEXT = 16;
    /**
     * 对方发送图片
     */
    public static final int MESSAGE_TYPE_OTHER_IMAGE = 17;
    /**
     * 对方发送语音
     */
    public static final int MESSAGE_TYPE_OTHER_AUDIO = 18;
    /**
     * 对方发送视频
     */
    public static final int MESSAGE_TYPE_OTHER_VIDEO = 19;
    /**
     * 对方发送名片
     */
    public static final int MESSAGE_TYPE_OTHER_CARD = 21;
    /**
     * 会话消息撤回
     */
    public static final int MESSAGE_TYPE_WITH_DRAW = 25;

    public static final int MESSAGE_TYPE_SYSTEM_MSG = 34;

    /**
     * getViewTypeCount returns this; each type from getItemViewType other than -1 must lie in
     * 0..34, and 34 is the highest used.
     */
    public static final int VIEW_TYPE_COUNT = 35;

    /**
     * Equal to AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView never recycles these rows and
     * getView always receives a null convertView for them.
     */
    public static final int MESSAGE_TYPE_INVALID = -1;

    protected GroupLiveAdapter(Context context) {
        mContext = context;
        // The clipboard service is fetched once from the context given here.
        clipboard = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Wraps one message as a non-prepending batch, so it goes to the end; returns 1 if the type
     * filter keeps it, else 0.
     */
    public int addItem(MessageEntity entity) {
        List<MessageEntity> list = new ArrayList<MessageEntity>();
        list.add(entity);
        return addItem(false, list);
    }

    /**
     * Returns how many messages were kept, e.g. a batch with one 70_01, one 70_03 and one of
     * another type returns 2; null or empty input returns 0. It does not call
     * notifyDataSetChanged, so the caller must.
     */
    public synchronized int addItem(boolean first_insert, List<MessageEntity> messages) {
        int messagesize = 0;
        if (messages != null && messages.size() != 0) {
            List<MessageEntity> list = new ArrayList<MessageEntity>();
            for (MessageEntity item : messages) {
                // Only these three message types enter the list; every other type in the batch is
                // dropped.
                if (item.getMsgType().equals(IMMessageType.MSG_TYPE_70_01)
                        || item.getMsgType().equals(IMMessageType.MSG_TYPE_70_03)
                        || item.getMsgType().equals(IMMessageType.MSG_TYPE_70_99)) {
                    list.add(item);
                }
                // A withdraw notice is kept as a row and also removes the message named by its
                // withdrawId payload. The search runs over the list before this batch is added, so
                // it only finds messages that were already stored.
                if(item.getMsgType().equals(IMMessageType.MSG_TYPE_70_99)){
                    String withdrawId = MessageFactory.getPayloadValue(item, "withdrawId");
                    removeMessageById(withdrawId);
                }
            }
            if (first_insert) {
                // Prepending puts the whole batch, in its own order, ahead of the existing
                // entries.
                getDataList().addAll(0, list);
            } else {
                getDataList().addAll(list);
            }
            messagesize = list.size();
        }
        return messagesize;
    }

    /**
     * Finds the entry by id, sets its read status and refreshes the list. A missing id, or any
     * exception such as a null msgId, is only logged.
     */
    public void updateItemReadState(String msgId, int status) {

        try {
            MessageEntity msgInfo = getMsgInfo(msgId);
            if (msgInfo == null) {
                LogUtil.e(TAG, "ChatAdapter updateItemReadState can't find msgInfo:" + msgId);
                return;
            }
            msgInfo.setMsgReadStatus(status);
            notifyDataSetChanged();

        } catch (Exception e) {
            LogUtil.e(TAG, "ChatAdapter updateItemReadState error", e);
        }

    }

    public void updateMessageSendState(MessageEntity msg, int sendState) {
        try {
            // Only send states 16 to 19 are accepted; other values and a missing context return
            // without change.
            if (msg == null || sendState < 16 || sendState > 19 || getContext() == null) {
                return;
            }

            // contains and indexOf match through MessageEntity.equals, so the stored entry found
            // may be a different object from msg.
            if (!getDataList().contains(msg)) {
                LogUtil.e(TAG, "MessageAdapter updateMessageSendState can't find msg:" + msg.toString());
                return;
            }

            int index = getDataList().indexOf(msg);

            MessageEntity info = getDataList().get(index);

            // Copies the status, id and push time onto the stored entry without a refresh, so the
            // caller must call notifyDataSetChanged.
            info.setMsgSendStatus(sendState);
            info.setMsgId(msg.getMsgId());
            info.setPushTime(msg.getPushTime());

        } catch (Exception e) {
            LogUtil.e(TAG, "MessageAdapter updateMessageSendState error", e);
        }
    }

    /**
     * Updates only the first entry whose id matches and does not refresh. Every stored entry must
     * have a non-null id, or the scan throws.
     */
    public void updateMessageSendState(String msgId, int sendState) {

        for (MessageEntity info : getDataList()) {
            if (info.getMsgId().equals(msgId)) {
                info.setMsgSendStatus(sendState);
                break;
            }
        }
    }

    /**
     * Returns the first entry whose id equals msgId, or null. msgId itself must not be null.
     */
    private MessageEntity getMsgInfo(String msgId) {

        for (Object item : getDataList()) {
            if (!(item instanceof MessageEntity)) {
                continue;
            }
            MessageEntity info = (MessageEntity) item;
            if (msgId.equals(info.getMsgId())) {
                return info;
            }
        }

        return null;
    }

    public void setOnHeadLongClick(
            OnHeadLongClick onHeadLongClick) {
        this.onHeadLongClick = onHeadLongClick;
    }

    public void setOnChatMessageListener(OnChatMessageListener onChatMessageListener) {
        this.onChatMessageListener = onChatMessageListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        BaseViewHolder viewHolder = null;
        // The type is read once, so inflation and binding branch on the same value.
        int viewType = getItemViewType(position);
        // Each row with a holder stores it as the view's tag. System and withdraw rows keep none
        // and look up their views on each bind. Audio, video, card, conclusion and invalid types
        // get a bare View and show as blank rows.
        if (view == null) {
            LayoutInflater layoutInflater = getLayoutInflater();
            switch (viewType) {
                case MESSAGE_TYPE_MINE_TEXT:
                    view = layoutInflater.inflate(R.layout.chat_mine_text_message_item, parent, false);
                    viewHolder = new TextViewHolder();
                    fillTextViewHolder((TextViewHolder) viewHolder, view);
                    view.setTag(viewHolder);
                    break;
                case MESSAGE_TYPE_MINE_IMAGE:
                    view = layoutInflater.inflate(R.layout.chat_mine_image_message_item, parent, false);
                    viewHolder = new ImageViewHolder();
                    fillImageViewHolder((ImageViewHolder) viewHolder, view);
                    view.setTag(viewHolder);
                    break;
                case MESSAGE_TYPE_OTHER_TEXT:
                    view = layoutInflater.inflate(R.layout.chat_other_text_message_item, parent, false);
                    viewHolder = new TextViewHolder();
                    fillTextViewHolder((TextViewHolder) viewHolder, view);
                    view.setTag(viewHolder);
                    break;
                case MESSAGE_TYPE_OTHER_IMAGE:
                    view = layoutInflater.inflate(R.layout.chat_other_image_message_item, parent, false);
                    viewHolder = new ImageViewHolder();
                    fillImageViewHolder((ImageViewHolder) viewHolder, view);
                    view.setTag(viewHolder);
                    break;
                case MESSAGE_TYPE_SYSTEM_MSG:
                    view = layoutInflater.inflate(R.layout.chat_message_system_msg, parent, false);
                    break;
                case MESSAGE_TYPE_WITH_DRAW:
                    view = layoutInflater.inflate(R.layout.chat_message_with_draw, parent, false);
                    break;
                default:
                    view = new View(getContext());
                    break;

            }
        } else {
            // Holders exist only for the tagged types. A reused bare View for audio, video or card
            // returns a null tag, so viewHolder stays null and binding below is skipped.
            if (viewType != MESSAGE_TYPE_SYSTEM_MSG && viewType != MESSAGE_TYPE_CONCLUSION_TEXT
                    && viewType != MESSAGE_TYPE_WITH_DRAW) {
                viewHolder = (BaseViewHolder) view.getTag();
            }
        }
        if (viewType == MESSAGE_TYPE_INVALID) {

        } else {
            // 系统通知消息
            if (viewType == MESSAGE_TYPE_SYSTEM_MSG) {
                MessageEntity item = getItem(position);
                TextView txt = obtainViewFromViewHolder(view, R.id.system_msg_txt);
                txt.setText(item.getMsgContent());
            } else if (viewType == MESSAGE_TYPE_WITH_DRAW) {
                //消息撤回
                final MessageEntity item = getItem(position);
                TextView dateView = (TextView) view.findViewById(R.id.time_title);
                View lay_time = view.findViewById(R.id.lay_time);
                TextView withDrawView = (TextView) view.findViewById(R.id.text_message_with_draw);
                // The withdraw row keeps the time divider so the timeline stays continuous around
                // the removed message.
                handleTimeLineView(item, position, lay_time, dateView);
                withDrawView.setText(getMsgOverview(item));
            } else if (viewHolder != null) {
                //添加头像
                final MessageEntity item = getItem(position);
                // Rows are recycled per view type, and own and other messages use different types
                // and layouts. A row for one side therefore never holds the other side's name
                // layout or avatar long-press.
                if (getCurrentUserId().equals(item.getFromId())) {// 如果发送方是自己
                    setWebImageViewAvatar(viewHolder.userPortrait, getCurrentUserHead());
                } else {
                    setUserProfileByUid(viewHolder.userPortrait, item.getFromId());
                    setUserTitle(viewHolder.lay_user_name, viewHolder.userName, viewHolder.user_name_title, item);
                    //长按事件
                    viewHolder.userPortrait.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (onHeadLongClick != null) {
                                onHeadLongClick.sendText(getOtherUserName(item.getFromName()));
                            }
                            return true;
                        }
                    });
                }

                //跳转
                viewHolder.userPortrait.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        LiveDelegate.getDelegate().startDoctorActivity(getContext(), item.getFromId());
                    }
                });
                //重发机制
                if (item.getMsgSendStatus() == 19) {
                    //发送失败
                    viewHolder.messageStateFailed.setVisibility(View.VISIBLE);
                    viewHolder.messageStateFailed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            //提示
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("确认重新发送");
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    //更改消息状态
                                    item.setMsgSendStatus(17);
                                    notifyDataSetChanged();
                                    //生成消息对象 传递给详情页 重新发送

                                    if (onChatMessageListener != null) {
                                        onChatMessageListener.reSendMessage(item);
                                    }
                                    dialog.dismiss();
                                }
                            })
                                    .setCancelable(false);
                            Dialog dialog = builder.create();
                            VdsAgent.showDialog(dialog);
                        }
                    });
                } else {
                    // Hidden explicitly because a recycled row may still show the icon from an
                    // earlier failed message.
                    viewHolder.messageStateFailed.setVisibility(View.GONE);
                }
                // Status 17 is the only state that shows the progress bar; any other value hides
                // it on reused rows.
                if (item.getMsgSendStatus() == 17) {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.progressBar.setVisibility(View.GONE);
                }

                // Only text and image types reach here with a holder, so these four cases cover
                // every row that gets content.
                switch (viewType) {
                    case MESSAGE_TYPE_MINE_TEXT:
                        handleTextMessage((TextViewHolder) viewHolder, item, position);
                        break;
                    case MESSAGE_TYPE_MINE_IMAGE:
                        handleImageMessage((ImageViewHolder) viewHolder, item, position);
                        break;
                    case MESSAGE_TYPE_OTHER_TEXT:
                        handleTextMessage((TextViewHolder) viewHolder, item, position);
                        break;
                    case MESSAGE_TYPE_OTHER_IMAGE:
                        handleImageMessage((ImageViewHolder) viewHolder, item, position);
                        break;
                }

            }
        }

        return view;
    }

    /**
     * Shows the sender name and picks a badge from the role string. For example, "1" gives the
     * presenter badge, and "2", "3" or "4" give the assistant badge. An empty or unknown role
     * hides the badge, which also clears a badge left on a recycled row.
     */
    private void setUserTitle(View lay_user_name, TextView userName, TextView user_name_title, MessageEntity entity) {
        String role = entity.getRo();
        lay_user_name.setVisibility(View.VISIBLE);
        userName.setText(entity.getFromName());
        if (TextUtils.isEmpty(role)) {
            user_name_title.setVisibility(View.GONE);
        } else {
            if (role.equals(String.valueOf(1))) {
                //主讲人
                user_name_title.setVisibility(View.VISIBLE);
                user_name_title.setText("主讲人");
                user_name_title.setBackgroundResource(R.drawable.bg_live_chat_title_1);
            } else if (role.equals(String.valueOf(2)) || role.equals(String.valueOf(3)) || role.equals(String.valueOf(4))) {
                //助手
                user_name_title.setVisibility(View.VISIBLE);
                user_name_title.setText("助手");
                user_name_title.setBackgroundResource(R.drawable.bg_live_chat_title_assistant);
            } else {
                user_name_title.setVisibility(View.GONE);
            }
        }
    }

    // 撤回消息
    private String getMsgOverview(MessageEntity messageEntity) {
        // Own withdrawals use fixed first-person text. Others use the first word of the sender
        // name, e.g. "Wang Li" gives "Wang已撤回一条消息".
        return messageEntity.isSend() ? "您已撤回一条消息" : String.format("%s已撤回一条消息", getOtherUserNameWithDraw(messageEntity.getFromName()));
    }

    // 撤回消息
    private String getOtherUserNameWithDraw(String name) {
        // Null or blank names yield "". The split is done on the untrimmed name, so " Li" passes
        // the blank check but yields "" as its first token.
        return TextUtils.isEmpty(name == null ? null : name.trim()) ? "" : String.format("%s", name.split(" ")[0]);
    }

    //@对方
    final String getOtherUserName(String name) {

        // Same first-word rule with an "@" prefix, as used by the avatar long-press; null or blank
        // names give "" with no "@".
        return TextUtils.isEmpty(name == null ? null : name.trim()) ? "" : String.format("@%s", name.split(" ")[0]);
    }

    private String getCurrentUserHead() {
        return account.user_avatar;
    }

    private String getCurrentUserId() {
        return account.user_id;
    }

    private void setUserProfileByUid(AsyncCircleImageView userPortrait, String userId) {
        AvatarLoader.loadHead(getContext(), userPortrait, userId, com.norrivia.live.R.drawable.ic_def_avatar);
    }

    /**
     * Checks run in order: session type "51" marks a system row whatever the sender, then display
     * type 64 marks a withdraw row. Otherwise the display type maps to a row kind, with the other
     * user's version 16 higher than the current user's. For example, 34 from another user gives 17
     * (OTHER_IMAGE), and 33 maps to CONCLUSION_TEXT for both sides.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            // Positions past the list end, unknown display types and any exception, such as a null
            // session type, all fall through to MESSAGE_TYPE_INVALID.
            if (position < getDataList().size()) {
                MessageEntity messageEntity = getDataList().get(position);
                //系统消息
                if (messageEntity.getSessionType().equals("51")) {
                    return MESSAGE_TYPE_SYSTEM_MSG;
                }
                if (messageEntity.getMsgDisplayType() == 64) {//消息撤回
                    return MESSAGE_TYPE_WITH_DRAW;
                }
                // 如果是自己
                if (getCurrentUserId().equals(messageEntity.getFromId())) {
                    switch (messageEntity.getMsgDisplayType()) {
                        case 34:
                            return MESSAGE_TYPE_MINE_IMAGE;
                        case 32:
                            return MESSAGE_TYPE_MINE_TEXT;
                        case 35:
                            return MESSAGE_TYPE_MINE_AUDIO;
                        case 36:
                            return MESSAGE_TYPE_MINE_VIDEO;
                        case 37:
                            return MESSAGE_TYPE_MINE_CARD;
                        case 33:
                            return MESSAGE_TYPE_CONCLUSION_TEXT;
                        default:
                            return MESSAGE_TYPE_INVALID;
                    }

                } else {// 其他人的消息
                    switch (messageEntity.getMsgDisplayType()) {
                        case 34:
                            return MESSAGE_TYPE_OTHER_IMAGE;
                        case 32:
                            return MESSAGE_TYPE_OTHER_TEXT;
                        case 35:
                            return MESSAGE_TYPE_OTHER_AUDIO;
                        case 36:
                            return MESSAGE_TYPE_OTHER_VIDEO;
                        case 37:
                            return MESSAGE_TYPE_OTHER_CARD;
                        case 33:
                            return MESSAGE_TYPE_CONCLUSION_TEXT;
                        default:
                            return MESSAGE_TYPE_INVALID;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "MessageAdapter getItemViewType", e);
        }
        return MESSAGE_TYPE_INVALID;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    //设置头像
    public void setWebImageViewAvatar(AsyncCircleImageView imageView, String url) {
        // Loads the URL into the circular view, with the default avatar drawable passed alongside
        // it.
        imageView.loadImage(url, com.norrivia.live.R.drawable.ic_def_avatar);
    }

    /**
     * Adds the time divider and emoji-parsed content with clickable links. The text view is
     * updated only when content is non-empty. The long-press listener gets the context, current
     * user id, item and chat listener.
     */
    private void handleTextMessage(TextViewHolder viewHolder, MessageEntity item, int position) {
        //处理TIME
        handleTimeLine(viewHolder, item, position);
        if(!TextUtils.isEmpty(item.getMsgContent())){
            viewHolder.messageContent.setText(EmojiParser.getInstance(getContext()).emoCharsequence(item.getMsgContent()));
            LinkUtils.addLinks(viewHolder.messageContent, 1, onClickListener);
        }
        viewHolder.messageContent.setOnLongClickListener(new OnMessageContentLongClickListener(mContext, getCurrentUserId(), true, item, onChatMessageListener));
    }

    //显示时间
    private void handleTimeLine(BaseViewHolder viewHolder, MessageEntity item, int position) {
        handleTimeLineView(item, position, viewHolder.lay_time, viewHolder.time_title);
    }

    /**
     * The first row always shows its time. Each later row shows it only when
     * IMDateUtil.needDisplayTime judges the gap from the previous row's time large enough. The
     * divider is hidden on every other path, which clears it on recycled rows.
     */
    private void handleTimeLineView(MessageEntity item, int position, View lay_time, TextView dateView) {
        //第一条显示数据
        if (position == 0) {
            lay_time.setVisibility(View.VISIBLE);
            dateView.setText(IMDateUtil.getTimeDiffDesc(new Date(item.getTime())));
        } else {//显示时间
            // getItem returns null only for an empty list, and position is at least 1 here, so
            // this call reads the previous entry.
            MessageEntity pre_item = getItem(position - 1);
            if (pre_item != null) {
                if (IMDateUtil.needDisplayTime(pre_item.getTime(), item.getTime())) {
                    lay_time.setVisibility(View.VISIBLE);
                    dateView.setText(IMDateUtil.getTimeDiffDesc(new Date(item.getTime())));
                } else {
                    lay_time.setVisibility(View.GONE);
                }
            } else {
                lay_time.setVisibility(View.GONE);
            }
        }
    }

    //显示图片
    private void handleImageMessage(final ImageViewHolder viewHolder, final MessageEntity item, int position) {
        handleTimeLine(viewHolder, item, position);
        viewHolder.messageImage.setOnClickListener(new OnMessageContentClickListener(item));

        viewHolder.messageImage.setOnLongClickListener(new OnMessageContentLongClickListener(mContext, getCurrentUserId(), true, item, onChatMessageListener));
        // 加载本地文件
        String filePath = item.getPath();
        DisplayImageOptions options =
                new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true)
                        .cacheInMemory(true).showImageOnLoading(R.drawable.default_img)
                        .showImageOnFail(R.drawable.default_img).considerExifParams(true)
                        .build();

        // An empty path or a path to a file that is no longer on disk both fall back to the remote
        // URL in the PRIVATE bucket.
        if (TextUtils.isEmpty(filePath) || (!TextUtils.isEmpty(filePath) && !new File(filePath).exists())) {
            viewHolder.messageImage.loadImage(BucketType.PRIVATE, item.getUrl(), R.drawable.default_img);
        } else {
            // An existing local file is passed as a file URI string with BucketType.NONE.
            Uri imageUri = Uri.fromFile(new File(filePath));
            viewHolder.messageImage.loadImage(BucketType.NONE,imageUri.toString(),R.drawable.default_img);
        }
    }

    /**
     * Runs once per inflated row. The text and image layouts share these ids, so both holder kinds
     * reuse it.
     */
    private void fillBaseViewHolder(BaseViewHolder holder, View convertView) {
        holder.userPortrait = (AsyncCircleImageView) convertView.findViewById(R.id.user_portrait);
        holder.messageStateFailed = (ImageView) convertView.findViewById(R.id.message_state_failed);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
        holder.userName = (TextView) convertView.findViewById(R.id.user_name);
        holder.time_title = (TextView) convertView.findViewById(R.id.time_title);
        holder.lay_time = convertView.findViewById(R.id.lay_time);
        holder.lay_user_name = convertView.findViewById(R.id.lay_user_name);
        holder.user_name_title = (TextView) convertView.findViewById(R.id.user_name_title);
    }

    private void fillTextViewHolder(TextViewHolder holder, View convertView) {
        fillBaseViewHolder(holder, convertView);
        holder.messageContent = (TextView) convertView.findViewById(R.id.message_content);
    }


    private void fillImageViewHolder(ImageViewHolder holder, View convertView) {
        fillBaseViewHolder(holder, convertView);
        holder.messageLayout = (FrameLayout) convertView.findViewById(R.id.message_layout);
        holder.messageImage = (AsyncImageView) convertView.findViewById(R.id.message_image);
    }

    /**
     * Views shared by text and image rows, looked up once at inflation and then read on every
     * bind.
     */
    private class BaseViewHolder {
        AsyncCircleImageView userPortrait;
        ProgressBar progressBar;
        ImageView messageStateFailed;
        TextView userName;
        View lay_time;
        TextView time_title;
        View lay_user_name;
        TextView user_name_title;
    }

    private class TextViewHolder extends BaseViewHolder {
        TextView messageContent;
    }

    private class ImageViewHolder extends BaseViewHolder {
        FrameLayout messageLayout;
        AsyncImageView messageImage;
    }

    /**
     * Must be set before the list is shown, because typing and binding rows compare each sender
     * with this account's user id.
     */
    public void setAccount(LiveAccount account) {
        this.account = account;
    }

    /**
     * Removes only the first entry whose id matches the given id. Iterator.remove lets the loop
     * delete without a concurrent-modification failure, and id must not be null.
     */
    private void removeMessageById(String id) {
        Iterator<MessageEntity> iterator = getDataList().iterator();
        while (iterator.hasNext()) {
            if (id.equals(iterator.next().getMsgId())) {
                iterator.remove();
                break;
            }
        }
    }

    interface OnHeadLongClick {
        void sendText(String content);
    }

    final Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        // mDataList is final and initialized, so this always returns its size.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public MessageEntity getItem(int position) {
        // Returns null only when the list is empty. Otherwise an out-of-range position throws from
        // List.get.
        return mDataList != null && mDataList.size() > 0 ? mDataList.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow list order rather than message identity.
        return position;
    }

    /**
     * Replaces all entries without the type filter or withdraw handling of addItem, and does not
     * refresh.
     */
    public void setDataList(List<MessageEntity> data) {
        mDataList.clear();
        mDataList.addAll(data);
    }

    public List<MessageEntity> getDataList() {
        return mDataList;
    }

    /**
     * Appends unfiltered, unlike addItem, and does not refresh.
     */
    public void addAll(List<MessageEntity> data) {
        mDataList.addAll(data);
    }

    public <VIEW extends View> VIEW obtainViewFromViewHolder(View parentView, int viewId) {
        // The return type is inferred from the call site, so callers assign it without a cast.
        return ViewFinder.findView(parentView, viewId);
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getContext());
    }

    /**
     * Opens the image pager for an image row, using every image message in the list as the
     * gallery.
     */
    private class OnMessageContentClickListener implements View.OnClickListener {
        private MessageEntity msg;

        private OnMessageContentClickListener(MessageEntity msg) {
            this.msg = msg;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int msgType = msg.getMsgDisplayType();
            // 34: 图片消息
            if (msgType == 34) {
                ArrayList<String> urls = new ArrayList<String>();

                List<MessageEntity> datas = GroupLiveAdapter.this.getDataList();
                int position = 0;
                synchronized (this) {
                    // Collects image URLs in list order and finds the tapped one by id among
                    // images only. For example, in [text, image A, text, image B], tapping B gives
                    // urls [A, B] and position 1.
                    for (int i = 0, count = 0; i < datas.size(); i++) {
                        MessageEntity msgInfo = datas.get(i);
                        if (msgInfo.getMsgDisplayType() == 34) {
                            urls.add(msgInfo.getUrl());
                            if (msg.getMsgId().equals(msgInfo.getMsgId())) {
                                position = count;
                            }
                            count++;
                        }
                    }

                    // The pager receives the URL list, the start index, the URL count as
                    // networkCount, and a flag that hides its delete icon.
                    Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                    intent.putStringArrayListExtra("urls", urls);
                    intent.putExtra("position", position);
                    intent.putExtra("networkCount", urls.size());
                    intent.putExtra("show_delete_icon", false);
                    v.getContext().startActivity(intent);
                }

                return;
            }

        }
    }

}
