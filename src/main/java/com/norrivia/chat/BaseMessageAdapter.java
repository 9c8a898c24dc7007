/*
 * Displays a chat conversation in a RecyclerView from one ordered list of MessageEntity.
 * getItemViewType picks a row type from the session type, the sender compared with
 * getCurrentUserId() and the display type. onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder binds it together with the message just before it. Every message holder except
 * the system one extends BaseMessageViewHolder, which binds avatar or name, send state and time
 * header before the subclass fills its own content. Clicks and long clicks are handed to an
 * OnBaseViewHolderProvider that each holder receives when it is created.
 */
package com.norrivia.chat;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.live.R;
import com.norrivia.view.widget.AsyncImageView;
import com.torbevio.im.entity.IMCardEntity;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.utils.IMDateUtil;
import com.torbevio.im.withdraw.WithDrawListener;
import com.peldenia.image.AsyncCircleImageView;
import com.peldenia.utils.TextLinkUtils;
import com.peldenia.view.emoji.EmojiParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * 统一消息列表的基类
 */
public abstract class BaseMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Returned by getItemViewType when a display type matches no case; onCreateViewHolder then
	 * builds an empty holder and onBindViewHolder binds nothing. Mine types start at 0 and other
	 * types at 16, each with the same offsets (+1 image, +2 audio, +3 video, +5 card), so other
	 * audio is 18; the system type 34 lies outside both ranges.
	 */
	public static final int MESSAGE_TYPE_INVALID = -1;

	/**
	 * 自己发送的文本消息
	 */
	public static final int MESSAGE_TYPE_MINE_TEXT = 0;
	/**
	 * 自己发送的图片消息
	 */
	public static final int MESSAGE_TYPE_MINE_IMAGE = MESSAGE_TYPE_MINE_TEXT + 1;
	/**
	 * 自己发送的语音消息
	 */
	public static final int MESSAGE_TYPE_MINE_AUDIO = MESSAGE_TYPE_MINE_TEXT + 2;
	/**
	 * 自己发送的视频消息
	 */
	public static final int MESSAGE_TYPE_MINE_VIDEO = MESSAGE_TYPE_MINE_TEXT + 3;
	/**
	 * 自己发送的名片消息
	 */
	public static final int MESSAGE_TYPE_MINE_CARD = MESSAGE_TYPE_MINE_TEXT + 5;

	/**
	 * 对方的文本消息
	 */
	public static final int MESSAGE_TYPE_OTHER_TEXT = 16;
	/**
	 * 对方的图片消息
	 */
	public static final int MESSAGE_TYPE_OTHER_IMAGE = MESSAGE_TYPE_OTHER_TEXT + 1;
	/**
	 * 对方的语音消息
	 */
	public static final int MESSAGE_TYPE_OTHER_AUDIO = MESSAGE_TYPE_OTHER_TEXT + 2;
	/**
	 * 对方的视频消息
	 */
	public static final int MESSAGE_TYPE_OTHER_VIDEO = MESSAGE_TYPE_OTHER_TEXT + 3;
	/**
	 * 对方发送的名片消息
	 */
	public static final int MESSAGE_TYPE_OTHER_CARD = MESSAGE_TYPE_OTHER_TEXT + 5;
	/**
	 * 系统消息
	 */
	public static final int MESSAGE_TYPE_SYSTEM_MSG = 34;
	/**
	 * Final, so the adapter always reads this one list; getList hands out the same instance, so
	 * callers change it in place and must send RecyclerView a notify call for rows to update.
	 */
	private final ArrayList<MessageEntity> mArrayList = new ArrayList<MessageEntity>();
	/**
	 * 聊天中按钮的回调事件
	 */
	private OnBaseViewHolderProvider chatMessageListener;

	/**
	 * Mine versus other is decided through getCurrentUserId(), not through this argument.
	 */
	public BaseMessageAdapter(String myId) {
	}

	/**
	 * Each holder receives the listener and the current user id once, here, and keeps them while
	 * it is recycled; both card types inflate the same layout.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		RecyclerView.ViewHolder viewHolder;
		switch (viewType) {
			case MESSAGE_TYPE_MINE_TEXT:
				viewHolder =
						new MessageText(inflater.inflate(R.layout.chat_mine_text_message_item, parent, false), chatMessageListener, getCurrentUserId());
				break;
			case MESSAGE_TYPE_OTHER_TEXT:
				viewHolder =
						new MessageText(inflater.inflate(R.layout.chat_other_text_message_item, parent, false), chatMessageListener, getCurrentUserId());
				break;
			case MESSAGE_TYPE_MINE_IMAGE:
				viewHolder =
						new MessageImage(inflater.inflate(R.layout.chat_mine_image_message_item, parent, false), chatMessageListener, getCurrentUserId());
				break;
			case MESSAGE_TYPE_OTHER_IMAGE:
				viewHolder =
						new MessageImage(inflater.inflate(R.layout.chat_other_image_message_item, parent, false), chatMessageListener, getCurrentUserId());
				break;
			case MESSAGE_TYPE_MINE_AUDIO:
				viewHolder =
						new MessageAudio(inflater.inflate(R.layout.chat_mine_audio_message_item, parent, false), chatMessageListener, getCurrentUserId());
				break;
			case MESSAGE_TYPE_OTHER_AUDIO:
				viewHolder =
						new MessageAudio(inflater.inflate(R.layout.chat_other_audio_message_item, parent, false), chatMessageListener, getCurrentUserId());
				break;
			case MESSAGE_TYPE_MINE_VIDEO:
				viewHolder =
						new MessageVideo(inflater.inflate(R.layout.chat_mine_vedio_message_item, parent, false), chatMessageListener, getCurrentUserId());
				break;
			case MESSAGE_TYPE_OTHER_VIDEO:
				viewHolder =
						new MessageVideo(inflater.inflate(R.layout.chat_other_vedio_message_item, parent, false), chatMessageListener, getCurrentUserId());
				break;
			case MESSAGE_TYPE_MINE_CARD:
			case MESSAGE_TYPE_OTHER_CARD:
				viewHolder =
						new MessageCard(inflater.inflate(R.layout.chat_mine_text_message_item, parent, false), chatMessageListener, getCurrentUserId());
				break;
			case MESSAGE_TYPE_SYSTEM_MSG:
				viewHolder = new MessageSysMsg(inflater.inflate(R.layout.chat_message_system_msg, parent, false));
				break;
			default:
				// An unknown type still needs a holder, so a bare empty View is used and the row
				// shows nothing.
				viewHolder = new EmptyMessageViewHolder(new View(parent.getContext()));
				break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// preMsg stays null for row 0, which makes BaseMessageViewHolder always show the time
		// header on the first row.
		final MessageEntity data = getItem(position);
		MessageEntity preMsg = null;
		if (position > 0) {
			preMsg = getItem(position - 1);
		}
		// The casts depend on onCreateViewHolder having built the holder class that matches the
		// same type; INVALID matches no case, so its empty holder is left unbound.
		switch (getItemViewType(position)) {
			case MESSAGE_TYPE_MINE_TEXT:
			case MESSAGE_TYPE_OTHER_TEXT:
				((MessageText) holder).onBind(data, preMsg, position);
				break;
			case MESSAGE_TYPE_MINE_IMAGE:
			case MESSAGE_TYPE_OTHER_IMAGE:
				((MessageImage) holder).onBind(data, preMsg, position);
				break;
			case MESSAGE_TYPE_MINE_AUDIO:
			case MESSAGE_TYPE_OTHER_AUDIO:
				((MessageAudio) holder).onBind(data, preMsg, position);
				break;
			case MESSAGE_TYPE_OTHER_VIDEO:
			case MESSAGE_TYPE_MINE_VIDEO:
				((MessageVideo) holder).onBind(data, preMsg, position);
				break;
			case MESSAGE_TYPE_MINE_CARD:
			case MESSAGE_TYPE_OTHER_CARD:
				((MessageCard) holder).onBind(data, preMsg, position);
				break;
			case MESSAGE_TYPE_SYSTEM_MSG:
				((MessageSysMsg) holder).onBind(data, preMsg, position);
				break;
		}
	}

	@Override
	public int getItemCount() {
		return mArrayList.size();
	}

	/**
	 * Uses ArrayList.get, so an index outside 0..getItemCount()-1 throws
	 * IndexOutOfBoundsException.
	 */
	public MessageEntity getItem(int i) {
		return mArrayList.get(i);
	}
	
	public ArrayList<MessageEntity> getList() {
		return mArrayList;
	}
	
	/**
	 * Session type "51" is checked first and wins whoever sent the message. Otherwise the sender
	 * picks the range: display type 35 from the current user gives MINE_AUDIO (2), from anyone
	 * else OTHER_AUDIO (18), and an unmapped type such as 33 gives INVALID. A null session type or
	 * current user id throws NullPointerException.
	 */
	@Override
	public int getItemViewType(int position) {
		int messageType = MESSAGE_TYPE_INVALID;
		MessageEntity chatMessage = getItem(position);
		if (chatMessage.getSessionType().equals("51")) {
			messageType = MESSAGE_TYPE_SYSTEM_MSG;
		} else if (getCurrentUserId().equals(chatMessage.getFromId())) {
			switch (chatMessage.getMsgDisplayType()) {
				case 32:
					messageType = MESSAGE_TYPE_MINE_TEXT;
					break;
				case 34:
					messageType = MESSAGE_TYPE_MINE_IMAGE;
					break;
				case 35:
					messageType = MESSAGE_TYPE_MINE_AUDIO;
					break;
				case 36:
					messageType = MESSAGE_TYPE_MINE_VIDEO;
					break;
				case 37:
					messageType = MESSAGE_TYPE_MINE_CARD;
					break;
				default:
					break;
			}
		} else {
			switch (chatMessage.getMsgDisplayType()) {
				case 32:
					messageType = MESSAGE_TYPE_OTHER_TEXT;
					break;
				case 34:
					messageType = MESSAGE_TYPE_OTHER_IMAGE;
					break;
				case 35:
					messageType = MESSAGE_TYPE_OTHER_AUDIO;
					break;
				case 36:
					messageType = MESSAGE_TYPE_OTHER_VIDEO;
					break;
				case 37:
					messageType = MESSAGE_TYPE_OTHER_CARD;
					break;
				default:
					break;
			}
		}
		return messageType;
	}

	/**
	 * 获取当前用户ID
	 */
	protected abstract String getCurrentUserId();

	/**
	 * Common bind signature, so each holder can use the previous message and the position as well
	 * as its own data.
	 */
	private interface ViewHolderBindInterface {
		void onBind(MessageEntity data, MessageEntity previous, int position);
	}

	/**
	 * Does not extend BaseMessageViewHolder, so system rows show only their text: no avatar, send
	 * state or time header, and previous and position are ignored.
	 */
	private static class MessageSysMsg extends RecyclerView.ViewHolder implements ViewHolderBindInterface {

		TextView textSysMsg;

		public MessageSysMsg(View view) {
			super(view);
			textSysMsg = (TextView) view.findViewById(R.id.system_msg_txt);
		}

		@Override
		public void onBind(MessageEntity data, MessageEntity previous, int position) {
			textSysMsg.setText(data.getMsgContent());
		}
	}

	private static class EmptyMessageViewHolder extends RecyclerView.ViewHolder {
		public EmptyMessageViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Base for every message row. onBind fills the parts all rows share, and subclasses call
	 * super.onBind first and then bind their own content.
	 */
	protected static class BaseMessageViewHolder extends RecyclerView.ViewHolder implements ViewHolderBindInterface {

		Context context;
		ProgressBar progressBar;
		ImageView messageStateFailed;
		AsyncCircleImageView userPortrait;
		TextView userName;
		TextView time_title;
		View lay_time;

		OnBaseViewHolderProvider onBaseViewHolderProvider;
		String currentUserId;

		/**
		 * Universal Image Loader options built per holder: RGB_565 bitmaps, exact scaling, disk
		 * and memory cache, EXIF orientation honored, and default_img shown while loading and on
		 * failure.
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).cacheInMemory(true)
				.showImageOnLoading(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
				.considerExifParams(true).build();

		/**
		 * Looks up the shared views by id once; binding then expects every layout passed in to
		 * contain them, because findViewById returns null for a missing id and the later
		 * setVisibility calls would throw.
		 */
		public BaseMessageViewHolder(View itemView, OnBaseViewHolderProvider onBaseViewHolderProvider,
				String currentUserId) {
			super(itemView);
			this.onBaseViewHolderProvider = onBaseViewHolderProvider;
			this.currentUserId = currentUserId;
			this.context = itemView.getContext();
			userPortrait = (AsyncCircleImageView) itemView.findViewById(R.id.user_portrait);
			messageStateFailed = (ImageView) itemView.findViewById(R.id.message_state_failed);
			progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
			userName = (TextView) itemView.findViewById(R.id.user_name);
			time_title = (TextView) itemView.findViewById(R.id.time_title);
			lay_time = itemView.findViewById(R.id.lay_time);
		}

		/**
		 * Order is user info, then send state, then time header; each step sets its views fully,
		 * because a recycled holder still shows whatever the last message bound.
		 */
		@Override
		public void onBind(MessageEntity data, MessageEntity previous, int position) {
			bindUserInfo(data, currentUserId);
			bindSendStatus(data);
			bindTimeLine(data, previous);
		}

		/**
		 * The header is shown for the first row, or when IMDateUtil.needDisplayTime judges the gap
		 * from the previous message's time long enough. The text comes from getTimeDiffDesc on a
		 * Date built from getTime(), which Date treats as milliseconds. Otherwise the header is
		 * GONE, so it takes no space.
		 */
		private void bindTimeLine(MessageEntity data, MessageEntity previous) {
			if (previous == null) {
				lay_time.setVisibility(View.VISIBLE);
				time_title.setText(IMDateUtil.getTimeDiffDesc(new Date(data.getTime())));
			} else if (previous != null && IMDateUtil.needDisplayTime(previous.getTime(), data.getTime())) {
				lay_time.setVisibility(View.VISIBLE);
				time_title.setText(IMDateUtil.getTimeDiffDesc(new Date(data.getTime())));
			} else {
				lay_time.setVisibility(View.GONE);
			}
		}

		/**
		 * Both indicators are set on every bind. Status 19 shows the failed icon with a listener
		 * that can resend through the provider, 17 shows the progress bar, and any other status
		 * hides both.
		 */
		private void bindSendStatus(MessageEntity data) {
			// 19: 发送失败
			if (data.getMsgSendStatus() == 19) {
				messageStateFailed.setVisibility(View.VISIBLE);
				messageStateFailed.setOnClickListener(new OnMessageSendFailedOnClickListener(data,
						onBaseViewHolderProvider));
			} else {
				messageStateFailed.setVisibility(View.GONE);
			}
			// 17: 发送中
			if (data.getMsgSendStatus() == 17) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
		}

		/**
		 * Own messages load the avatar from the provider's getCurrentUserHead with ic_def_avatar
		 * as fallback. Other senders only get their name shown; the avatar view is not loaded
		 * here. Listeners are rebuilt on each bind so they capture the current message, not one
		 * from an earlier bind.
		 */
		private void bindUserInfo(final MessageEntity data, String currentUserId) {
			if (currentUserId.equals(data.getFromId())) {
				setWebImageViewAvatar(userPortrait, onBaseViewHolderProvider.getCurrentUserHead());
			} else {
				userName.setVisibility(View.VISIBLE);
				userName.setText(data.getFromName());
			}
			userPortrait.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (onBaseViewHolderProvider != null) {
						onBaseViewHolderProvider.onAvatarLongClick(v, data);
					}
					// Returning true consumes the long press, so no normal click fires after it.
					return true;
				}
			});
			userPortrait.setOnClickListener(new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					// The click is reported to VdsAgent before it is forwarded; a null provider
					// means the click only reaches VdsAgent.
					VdsAgent.onClick(this, v);
					if (onBaseViewHolderProvider != null) {
						onBaseViewHolderProvider.onAvatarClick(v, data);
					}
				}
			});
		}

		public void setWebImageViewAvatar(AsyncCircleImageView img, String uri) {
			img.loadImage(uri, R.drawable.ic_def_avatar);
		}
	}

	/**
	 * Callback for row actions, including the withdraw callbacks inherited from WithDrawListener;
	 * getCurrentUserHead supplies the avatar URI for the current user's own messages.
	 */
	interface OnBaseViewHolderProvider extends WithDrawListener {
		void reSend(MessageEntity data);

		void onImageClickListener(MessageEntity data);

		void onAvatarLongClick(View v, MessageEntity data);

		void onAvatarClick(View v, MessageEntity data);

		void onCardClick(View v, MessageEntity data);

		public String getCurrentUserHead();
	}

	/**
	 * Image row: tapping the image goes to onImageClickListener, and a long press opens the shared
	 * content long-press handling.
	 */
	static class MessageImage extends BaseMessageViewHolder {
		AsyncImageView messageImage;
		FrameLayout messageLayout;

		public MessageImage(View itemView, OnBaseViewHolderProvider onBaseViewHolderProvider, String currentUserId) {
			super(itemView, onBaseViewHolderProvider, currentUserId);
			messageLayout = (FrameLayout) itemView.findViewById(R.id.message_layout);
			messageImage = (AsyncImageView) itemView.findViewById(R.id.message_image);
		}

		@Override
		public void onBind(final MessageEntity data, MessageEntity previous, int position) {
			super.onBind(data, previous, position);
			messageImage.setOnClickListener(new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					if (onBaseViewHolderProvider != null) {
						onBaseViewHolderProvider.onImageClickListener(data);
					}
				}
			});

			messageImage.setOnLongClickListener(new OnMessageContentLongClickListener(context, currentUserId, data,
					onBaseViewHolderProvider));

			// 本地文件存在时直接加载本地文件，否则加载网络地址
			String path = data.getPath();
			if (!TextUtils.isEmpty(path) && (TextUtils.isEmpty(path) || new File(path).exists())) {
				Uri uri = Uri.fromFile(new File(path));
				messageImage.loadImage(BucketType.NONE, uri.toString(),0);
			} else {
				String url = data.getUrl();
				messageImage.loadImage(BucketType.PRIVATE, url,0);
			}
		}
	}

	/**
	 * Text row with emoji rendering and clickable links.
	 */
	static class MessageText extends BaseMessageViewHolder {

		TextView messageContent;

		public MessageText(View itemView, OnBaseViewHolderProvider onBaseViewHolderProvider, String currentUserId) {
			super(itemView, onBaseViewHolderProvider, currentUserId);
			messageContent = (TextView) itemView.findViewById(R.id.message_content);
		}

		@Override
		public void onBind(MessageEntity data, MessageEntity previous, int position) {
			super.onBind(data, previous, position);

			// Content is turned into a CharSequence by EmojiParser, then TextLinkUtils.linkify
			// wires its links to onClickListener; empty content skips both steps.
			if (!TextUtils.isEmpty(data.getMsgContent())) {
				messageContent.setText(EmojiParser.getInstance(context).emoCharsequence(data.getMsgContent()));
				TextLinkUtils.linkify(messageContent,1,onClickListener);
			}
			messageContent.setOnLongClickListener(new OnMessageContentLongClickListener(context, currentUserId, data,
					onBaseViewHolderProvider));
		}
		
		
		/**
		 * Built once per holder; a clicked link opens in ShareWebViewActivity using the holder's
		 * context.
		 */
		private TextLinkUtils.OnUrlClickListener onClickListener = new TextLinkUtils.OnUrlClickListener() {
			
			@Override
			public void onClick(View v, String url) {
				ShareWebViewActivity.startWeb(context,url);
			}
		};
	}

	/**
	 * Audio row: duration label, click and long-press handlers on the bubble, and an unread
	 * marker.
	 */
	private static class MessageAudio extends BaseMessageViewHolder {

		ImageView audioAnttView;
		TextView audioDuration;
		View audioUnreadNotify;
		LinearLayout messageLayout;

		public MessageAudio(View itemView, OnBaseViewHolderProvider onBaseViewHolderProvider, String currentUserId) {
			super(itemView, onBaseViewHolderProvider, currentUserId);
			messageLayout = (LinearLayout) itemView.findViewById(R.id.message_layout);
			audioAnttView = (ImageView) itemView.findViewById(R.id.audio_antt_view);
			audioDuration = (TextView) itemView.findViewById(R.id.audio_duration);
			audioUnreadNotify = itemView.findViewById(R.id.audio_unread_notify);
		}

		@Override
		public void onBind(MessageEntity data, MessageEntity previous, int position) {
			super.onBind(data, previous, position);
			int playTime = data.getPlayTime();
			// Shows playTime followed by a double-quote mark, so 7 displays as 7".
			audioDuration.setText(String.valueOf(playTime) + "\"");

			messageLayout.setOnClickListener(new OnMessageContentClickListener(data, position, this));
			messageLayout.setOnLongClickListener(new OnMessageContentLongClickListener(context, currentUserId, data,
					onBaseViewHolderProvider));
			// The marker appears only on the current user's own messages whose read status is 0 or
			// 1; every other case hides it.
			if ((data.getMsgReadStatus() == 1 || data.getMsgReadStatus() == 0)
					&& currentUserId.equals(data.getFromId())) {
				audioUnreadNotify.setVisibility(View.VISIBLE);
			} else {
				audioUnreadNotify.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Video row: cover thumbnail, duration label, click and long-press handlers, and an unread
	 * marker.
	 */
	private static class MessageVideo extends BaseMessageViewHolder {

		AsyncImageView videoCover;
		TextView videoDuration;
		FrameLayout messageLayout;
		View unreadNotify;

		public MessageVideo(View itemView, OnBaseViewHolderProvider onBaseViewHolderProvider, String currentUserId) {
			super(itemView, onBaseViewHolderProvider, currentUserId);
			messageLayout = (FrameLayout) itemView.findViewById(R.id.message_layout);
			videoCover = (AsyncImageView) itemView.findViewById(R.id.video_cover);
			videoDuration = (TextView) itemView.findViewById(R.id.video_duration);
			unreadNotify = itemView.findViewById(R.id.unread_notify);
		}

		@Override
		public void onBind(MessageEntity data, MessageEntity previous, int position) {
			super.onBind(data, previous, position);

			// Pads a one-digit value and prefixes "00:", so 7 becomes "00:07" and 42 becomes
			// "00:42".
			String dur = String.valueOf(data.getPlayTime());
			if (dur.length() == 1) {
				dur = "0" + dur;
			}
			dur = "00:" + dur;
			videoDuration.setText(dur);

			String url = data.getThumbnailUrl();
			// The cover always loads the thumbnail URL from BucketType.PRIVATE, with default_img
			// as placeholder.
			videoCover.loadImage(BucketType.PRIVATE, url, R.drawable.default_img);

			messageLayout.setOnClickListener(new OnMessageContentClickListener(data, position, this));
			messageLayout.setOnLongClickListener(new OnMessageContentLongClickListener(context, currentUserId, data,
					onBaseViewHolderProvider));
			// Unlike the audio row, the sender is not checked here, so read status 0 or 1 shows
			// the marker on either side.
			if (data.getMsgReadStatus() == 1
					|| data.getMsgReadStatus() == 0) {
				unreadNotify.setVisibility(View.VISIBLE);
			} else {
				unreadNotify.setVisibility(View.GONE);
			}
		}

	}
	
	/**
	 * Card row: the click goes to onCardClick, a long press opens the content handling, and the
	 * text depends on the card type.
	 */
	static class MessageCard extends BaseMessageViewHolder {

		LinearLayout messageLayout;
		
		TextView cardName, cardExtraName, cardOtherInfo;
		AsyncCircleImageView cardUserPortrait;

		public MessageCard(View itemView, OnBaseViewHolderProvider onBaseViewHolderProvider, String currentUserId) {
			super(itemView, onBaseViewHolderProvider, currentUserId);
			messageLayout = (LinearLayout) itemView.findViewById(R.id.message_layout);
			
			cardName= (TextView) itemView.findViewById(R.id.card_name);
			cardExtraName= (TextView) itemView.findViewById(R.id.card_extra_name);
			cardOtherInfo= (TextView) itemView.findViewById(R.id.card_other_info);
			
			cardUserPortrait = (AsyncCircleImageView) itemView.findViewById(R.id.card_user_portrait);
			
		}

		@Override
		public void onBind(final MessageEntity data, MessageEntity previous, int position) {
			super.onBind(data, previous, position);
			final IMCardEntity card=data.getImCard();

			messageLayout.setOnLongClickListener(new OnMessageContentLongClickListener(context, currentUserId, data,
					onBaseViewHolderProvider));
			
			messageLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					if (onBaseViewHolderProvider != null) {
						onBaseViewHolderProvider.onCardClick(v, data);
					}
				}
			});
			
			// Type 1 shows name, hospital, and department with title; type 2 hides the extra line
			// and shows age and sex; any other type sets none of the card texts. getImCard() must
			// not return null, since getType() is called on it.
			if(card.getType()==1){
				cardName.setText(card.getName());
				cardExtraName.setVisibility(View.VISIBLE);
				cardExtraName.setText(card.getHospital());
				cardOtherInfo.setText(card.getDept()+"   "+card.getTitle());
				
			}else if(card.getType()==2){
				cardName.setText(card.getName());
				cardExtraName.setVisibility(View.GONE);
				cardOtherInfo.setText(card.getAge()+"   "+card.getSex());
			}
			
		}
	}
	
	
}
