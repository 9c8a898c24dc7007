/*
 * Shows a paged, pull-to-refresh list of team consultation orders loaded by POST requests, and
 * lets the user open an order, play its voice clip, preview its photos and toggle an SMS notice
 * subscription. initView binds the views, attaches an inner adapter over the shared advisoryList,
 * and starts loading page 0 and the notice state. Refresh resets to page 0 and load-more advances
 * pageIndex. Playback state is shared through playingOrderId and the static playingAnimations map,
 * and the adapter's reset methods stop the shared VoiceRecordManager player and redraw the rows.
 * The detail screen reports back through onActivityResult, which may drop the opened row.
 */
package com.peldenia.chcmu.pages.team;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.torbevio.im.utils.IMDateUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.team.NoticeState;
import com.peldenia.chcmu.entities.team.TeamAdvisoryEntity;
import com.peldenia.chcmu.pages.home.VoiceRecordManager;
import com.peldenia.chcmu.utils.IdCardUtils2;

import dt.peldenia.com.basemodule.util.PrefUtils;
import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@Deprecated
public class TeamAdvisoryActivity extends TitleBarActivity implements
		AdapterView.OnItemClickListener, PullListView.IListViewListener {
	PullListView listView;
	/**
	 * The adapter is given this same list instance, so changes made here appear after
	 * notifyDataSetChanged; onItemClick and onActivityResult both index into it.
	 */
	List<TeamAdvisoryEntity> advisoryList = new ArrayList<TeamAdvisoryEntity>();
	TeamAdvisoryAdapter adapter;
	WebView emptyWebView;
	LinearLayout messageLayout;
	Button messageButton;
	ProgressDialog progressDialog;
	NoticeState noticeState;
	/**
	 * Sent as startpageno: 0 is the first page, onLoadMore increments it and onRefresh sets it
	 * back to 0.
	 */
	int pageIndex = 0;
	int pageOffset = 0;
	/**
	 * Sent as num with every list request and shared by all instances because it is static.
	 */
	static int pageSize = 10;
	/**
	 * An empty string means no order is playing; resetPlaybackFor clears it only when the given id
	 * matches.
	 */
	String playingOrderId = "";
	VoiceRecordManager audioPlayer;
	/**
	 * Keyed by order id and static, so entries outlive a single activity; volatile covers only the
	 * field reference, not the map's contents.
	 */
	static volatile HashMap<String, AnimationDrawable> playingAnimations = new HashMap<String, AnimationDrawable>();
	/**
	 * Index into advisoryList of the row last opened, used to remove that row when the detail
	 * screen reports the order as received.
	 */
	private int selectIndex;
	private static final int ORDER_REQUEST_CODE = 0x1024;

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.team_advisory_activity,
				null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// audioPlayer holds the same singleton on which the completion listener is set just below.
		audioPlayer = VoiceRecordManager.getInstance();

		VoiceRecordManager.getInstance().setAudioCompleteListener(
				new TeamAdvisorySearchListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		// The headset receiver is registered here and unregistered in onPause, so it is active
		// only while the screen is in the foreground.
		if (audioPlayer != null) {
			audioPlayer.registerHeadsetReceiver(this);
		}
		super.onResume();
	}

	@Override
	protected void initView() {
		super.initView();
		setMyActionBarTitle("团队咨询");
		messageLayout = (LinearLayout) findViewById(R.id.message_layout);
		// Hidden from the start; nothing in this class makes it visible again.
		messageLayout.setVisibility(View.GONE);
		emptyWebView = (WebView) findViewById(R.id.empty_webview);
		messageButton = (Button) findViewById(R.id.message_button);
		listView = (PullListView) findViewById(R.id.list_view);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setPullListener(this);
		listView.setOnItemClickListener(this);
		adapter = new TeamAdvisoryAdapter(advisoryList, this);
		listView.setAdapter(adapter);
		messageButton
				.setOnClickListener(new TeamAdvisorySmsClickListener(this));
		// Paging is reset before the first request so the initial load always asks for page 0.
		pageIndex = 0;
		pageOffset = 0;
		// The list and the notice state are requested separately, and neither waits for the other.
		loadAdvisoryList(pageIndex);
		loadNoticeState();
	}

	final void showSubscribeDialog() {
		this.showPromptDialog(
				"订阅提醒",
				"订阅后,团队有新订单示例平台将第一时间以短信方式通知您",
				"确认订阅",
				"取消",
				new TeamAdvisoryPromptConfirmListener(this),
				new HidePromptClickListener(this));
	}

	/**
	 * Posts the newdteamadvisorylist action; pageNo is also handed to the response handler so it
	 * knows which page the reply belongs to. For example, pageNo 2 sends startpageno=2 and num=10.
	 */
	private void loadAdvisoryList(int pageNo) {
		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/service";
		HashMap<String, String> paramMap = new HashMap<String, String>();
		// The type token supplies the generic list type used to parse the response.
		Type listType = new TeamAdvisoryListTypeToken(this).getType();
		paramMap.put("startpageno", pageNo + "");
		paramMap.put("num", pageSize + "");
		this.httpPost(url, "newdteamadvisorylist", paramMap, listType,
				new TeamAdvisoryListResponseHandler(this, pageNo));
	}

	private void loadNoticeState() {
		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/team";
		// Sends no parameters and parses the reply into a NoticeState.
		this.httpPost(url, "dteamnotice", null, NoticeState.class,
				new NoticeStateHandler(this));
	}

	/**
	 * Requires noticeState to be loaded, because it is dereferenced without a check. It requests
	 * the opposite of the current state: "1" sends type 0, and any other value, including null,
	 * sends type 1. The previous value is passed to the handler.
	 */
	final void toggleSmsNotice() {
		String isNotice = noticeState.getIssmsnotice();
		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
		HashMap<String, String> paramMap = new HashMap<String, String>();
		if ("1".equals(isNotice)) {
			paramMap.put("type", "0");
		} else {
			paramMap.put("type", "1");
		}
		this.httpPost(url, "dteamsetnotice", paramMap, BaseMarker.class,
				new SmsNoticeSubscribeHandler(this, isNotice));
	}

	@Override
	public void onRefresh() {
		// Playback is stopped before the rows are reloaded.
		adapter.resetPlaybackFor(playingOrderId);
		pageIndex = 0;
		// Load-more is re-enabled so paging can continue after a refresh.
		listView.setPullLoadEnable(true);
		loadAdvisoryList(pageIndex);
		// The notice state is fetched again only if it has not yet been loaded.
		if (noticeState == null) {
			loadNoticeState();
		}
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		loadAdvisoryList(pageIndex);
	}

	@Override
	protected void onPause() {
		if (audioPlayer != null) {
			audioPlayer.unregisterHeadsetReceiver(this);
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Stops the player when the screen leaves view; stopAllPlayback also clears
		// playingOrderId.
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.stopPlay();
			adapter.stopAllPlayback();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		VdsAgent.onItemClick(this, arg0, arg1, arg2, arg3);
		adapter.resetPlaybackFor(playingOrderId);
		// Click positions are one ahead of advisoryList indexes, so position 1 maps to index 0.
		selectIndex = arg2 - 1;
		TeamAdvisoryEntity teamEntity = advisoryList.get(arg2 - 1);
		Intent intent = new Intent(this,TeamAnswerDetailActivity.class);
		intent.putExtra("TEAM_ENTITY",teamEntity);
		startActivityForResult(intent,ORDER_REQUEST_CODE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three conditions must hold; a "receiver_order" extra of "true" removes the opened
		// row at selectIndex.
		if(requestCode == ORDER_REQUEST_CODE&&resultCode == Activity.RESULT_OK&&null!=data){
			String receiverOrder = data.getStringExtra("receiver_order");
			if("true".equals(receiverOrder)){
				advisoryList.remove(selectIndex);
			}
		}
		// Runs for every returned result, including cancelled ones, so the rows are always
		// redrawn.
		adapter.notifyDataSetChanged();
		return;
	}

	class TeamAdvisoryAdapter extends BaseListAdapter<TeamAdvisoryEntity> {
		final TeamAdvisoryActivity activity = TeamAdvisoryActivity.this;

		protected TeamAdvisoryAdapter(List<TeamAdvisoryEntity> list,
				Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when no recycled view is passed in; otherwise every field
			// below is rebound.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.team_advisory_item, parent, false);
			}
			SimpleDraweeView headImage = obtainViewFromViewHolder(convertView, R.id.team_head_image);
			TextView nameView = obtainViewFromViewHolder(convertView,
					R.id.team_name);
			TextView ageSexView = obtainViewFromViewHolder(convertView,
					R.id.team_age_sex);
			TextView priceView = obtainViewFromViewHolder(convertView,
					R.id.team_price);
			TextView descView = obtainViewFromViewHolder(convertView,
					R.id.team_desc);
			TextView timeDescView = obtainViewFromViewHolder(convertView,
					R.id.team_time_desc);
			TextView timeView = obtainViewFromViewHolder(convertView,
					R.id.team_time);
			ProgressBar audioProgressBar = obtainViewFromViewHolder(
					convertView, R.id.team_audio_progressbar);
			TextView audioStateView = obtainViewFromViewHolder(convertView,
					R.id.team_audio_state);
			// The audio icon's background is cast to AnimationDrawable, so the layout must give it
			// an animation drawable.
			AnimationDrawable audioPlayAnimation = (AnimationDrawable) ((ImageView) obtainViewFromViewHolder(
					convertView, R.id.audio_image)).getBackground();
			LinearLayout audioLayout = obtainViewFromViewHolder(convertView,
					R.id.audio_layout);
			LinearLayout imagesLayout = obtainViewFromViewHolder(convertView,
					R.id.team_images_layout);
			RelativeLayout audioContainer = obtainViewFromViewHolder(
					convertView, R.id.team_audio_layout);
			LinearLayout isReadLayout = obtainViewFromViewHolder(convertView,
					R.id.team_isread);
			SimpleDraweeView imageView1 = obtainViewFromViewHolder(convertView,
					R.id.team_image1);
			SimpleDraweeView imageView2 = obtainViewFromViewHolder(convertView,
					R.id.team_image2);
			SimpleDraweeView imageView3 = obtainViewFromViewHolder(convertView,
					R.id.team_image3);
			SimpleDraweeView imageView4 = obtainViewFromViewHolder(convertView,
					R.id.team_image4);
			SimpleDraweeView[] imageViews = new SimpleDraweeView[] {
					imageView1, imageView2, imageView3, imageView4 };
			TeamAdvisoryEntity entity = advisoryList
					.get(position);
			// Preference keys are userId + tag + orderId; for example, user "u1" and order "88"
			// give "u1team_read88". The stored path under the team_radio key is copied onto the
			// entity.
			entity.setPath(PrefUtils.getString(TeamAdvisoryActivity.this,
					UserManager.getInstance().getUser().getUserid()
							+ "team_radio" + entity.getOrderid()));
			String result = PrefUtils.getString(TeamAdvisoryActivity.this,
					UserManager.getInstance().getUser().getUserid()
							+ "team_read" + entity.getOrderid());
			String Isresult = PrefUtils.getString(TeamAdvisoryActivity.this,
					UserManager.getInstance().getUser().getUserid()
							+ "team_voice_read" + entity.getOrderid());
			if (entity != null) {
				// A stored "1" under team_read selects the read background; any other value,
				// including an empty one, selects the unread background.
				if ("1".equals(result)) {
					isReadLayout
							.setBackgroundResource(R.drawable.team_advisory_readed_bg);
				} else {
					isReadLayout
							.setBackgroundResource(R.drawable.team_advisory_bg);
				}
				// A stored "1" under team_voice_read hides the audio state marker.
				if ("1".equals(Isresult)) {
					audioStateView.setVisibility(View.GONE);
				} else {
					audioStateView.setVisibility(View.VISIBLE);
				}
				if (TextUtils.isEmpty(entity.getPatientname())) {
					nameView.setVisibility(View.GONE);
				} else {
					nameView.setVisibility(View.VISIBLE);
				}
				nameView.setText(entity.getPatientname());
				// Age and sex are joined by a tab, so age "35" renders as "35岁" followed by a tab
				// and the sex text.
				ageSexView.setText(String.format("%s岁\t%s",
						entity.getPatientage(), entity.getPatientsex()));
				priceView.setText(String.format("￥%s", entity.getPrice()));
				if (TextUtils.isEmpty(entity.getText())) {
					descView.setVisibility(View.GONE);
				} else {
					descView.setText(entity.getText());
					descView.setVisibility(View.VISIBLE);
				}
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
				// If parsing fails, date stays null and null is passed to getAnswerTimeDisplay.
				Date date = null;
				try {
					date = simpleDateFormat.parse(entity.getTime());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				timeDescView.setText(IMDateUtil.getAnswerTimeDisplay(date));
				// Audio is shown only when radiolen passes IdCardUtils2.isValid and is not "0";
				// for example, "12" shows "12s" and "0" hides the container.
				if (IdCardUtils2.isValid(entity.getRadio().get("radiolen"))) {
					timeView.setText(String.format("%ss", entity.getRadio()
							.get("radiolen")));
					audioContainer.setVisibility(View.VISIBLE);
					if ("0".equals(entity.getRadio().get("radiolen"))) {
						audioContainer.setVisibility(View.GONE);
					}
				} else {
					audioContainer.setVisibility(View.GONE);
				}
				// The avatar is decoded at 48×48 dp.
				ResizeOptions resizeOptions = ResizeOptionsUtils.fromDp(TeamAdvisoryActivity.this,48,48);
				FrescoImageLoader.displayImage(headImage,entity.getPatientphoto(),resizeOptions,resizeOptions);
				String[] images = entity.getPhoto();
				if (images != null && images.length > 0) {
					imagesLayout.setVisibility(View.VISIBLE);
					ResizeOptions options = ResizeOptionsUtils.fromPx(getResources().getDimensionPixelSize(R.dimen.team_image_size),getResources().getDimensionPixelSize(R.dimen.team_image_size));
					// There are always four slots. With two photos, slots 0 and 1 show images and
					// slots 2 and 3 become INVISIBLE, so they keep their space in the layout.
					for (int i = 0; i < 4; i++) {
						if (i < images.length) {
							imageViews[i].setVisibility(View.VISIBLE);
							FrescoImageLoader.displayImage(imageViews[i],images[i],options,options);
						} else {
							imageViews[i].setVisibility(View.INVISIBLE);
						}
					}
				} else {
					imagesLayout.setVisibility(View.GONE);
				}
				// The progress bar is tagged with this row's position.
				audioProgressBar.setTag(Integer.valueOf(position));
				// A new listener is attached on every bind, so a recycled row always plays the
				// entity it currently shows.
				audioLayout.setOnClickListener(new AudioPlayClickListener(
						this, entity, audioPlayAnimation, audioProgressBar,
						position, audioStateView));

				// The full photo list is shared by all four preview listeners; it is empty when
				// the order has no photos.
				ArrayList<String> imagePaths = new ArrayList<String>();
				if (images != null && images.length > 0) {
					imagesLayout.setVisibility(View.VISIBLE);
					imagePaths.addAll(Arrays.asList(entity.getPhoto())
							.subList(0, images.length));
				}
				imageView1.setOnClickListener(new FirstImagePreviewClickListener(
						this, imagePaths));
				imageView2.setOnClickListener(new SecondImagePreviewClickListener(
						this, imagePaths));
				imageView3.setOnClickListener(new ThirdImagePreviewClickListener(
						this, imagePaths));
				imageView4.setOnClickListener(new FourthImagePreviewClickListener(
						this, imagePaths));

			}
			return convertView;
		}

		public void resetPlaybackFor(String orderId) {
			// A null id returns at once without stopping anything.
			if (orderId == null)
				return;

			// Stops the player whenever it is playing, whichever order that is.
			if (audioPlayer != null && audioPlayer.isPlaying()) {
				audioPlayer.stopPlay();
			}
			if (playingAnimations.containsKey(orderId)) {
				AnimationDrawable animation = playingAnimations.get(orderId);
				// The animation is reset to its first frame and removed from the map only if it is
				// still running; a stopped entry stays in the map.
				if (animation != null && animation.isRunning()) {
					animation.stop();
					animation.selectDrawable(0);
					playingAnimations.remove(orderId);
				}
			}
			if (playingOrderId != null && playingOrderId.equals(orderId)) {
				playingOrderId = "";
			}
			// The rows are redrawn so the reset state appears on screen.
			notifyDataSetChanged();
		}

		/**
		 * Called when the voice at this path has finished playing: resets its row.
		 */
		public void handleText(String audioPath) {
			// Delegates to resetPlaybackFor, so the argument is matched against playingOrderId and
			// the playingAnimations keys.
			resetPlaybackFor(audioPath);
		}

		public void stopAllPlayback() {
			// Clears the playing id and stops the player, but leaves any playingAnimations entries
			// in place.
			playingOrderId = "";
			if (audioPlayer != null && audioPlayer.isPlaying()) {
				audioPlayer.stopPlay();
			}
			notifyDataSetChanged();
		}
	}
}
