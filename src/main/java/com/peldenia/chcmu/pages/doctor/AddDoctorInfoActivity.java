/*
 * Shows a doctor's profile screen and lets the user act on the relationship with that doctor.
 * initParam reads the relation id and doctor user id from the intent extras and opens a local
 * friend store. initView marks the doctor as a friend when the stored list contains the same user
 * id, and onCreate posts a request for the doctor's basic information keyed by the relation id.
 * Clicks branch to the doctor's home page, a patient-referral picker, group selection, or chat and
 * add-friend. The title bar's right action opens a popup whose only visible item is delete, and
 * results from child screens are passed back to the caller.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.DoctorAddFriendEntity;
import com.peldenia.chcmu.entities.DoctorGetInfoEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.GetInfoEntity;
import com.peldenia.chcmu.entities.req.GetSpecialtyReqEntity;
import com.peldenia.chcmu.pages.common.SelectPatientGroupActivity;
import com.peldenia.chcmu.pages.im.DoctorChatActivity;
import com.peldenia.chcmu.pages.userspace.DoctorHomePageActivity;
import com.peldenia.chcmu.utils.DimenUtils;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDoctorInfoActivity extends TitleBarActivity implements
		View.OnClickListener {
	/**
	 * Request code for the chat screen; onActivityResult matches it to forward the chat session
	 * id.
	 */
	private static final int REQUEST_CHAT = 0x01;
	public static final String ARG_RID = "rid";
	public static final String ARG_DOCTOR_USER_ID = "doctorUserId";

	View ruleView;
	TextView mName;
	TextView levelView;
	TextView officeView;
	TextView hospitalView;
	AsyncCircleImageView headImage;
	private Button unusedButton;
	Button addFriendButton;
	LinearLayout consultLayout;
	LinearLayout groupSettingLayout;
	private LinearLayout doctorLevelLayout;// 团队展示

	private Map<String, FriendShowItemEntity> friendsByDoctorId;

	/**
	 * Local friend record matched in initView; stays null when the doctor is not in the stored
	 * list.
	 */
	FriendShowItemEntity friendItem;
	/**
	 * Stays null until assigned; the delete, group-setting and add-friend paths check for null
	 * before using it.
	 */
	DoctorGetInfoEntity doctorInfo;
	private String rid;// 关系id
	String name;
	String doctorUserId;
	PatientDao4 friendDbHelper;

	/**
	 * Set in initView when a stored friend's doctor user id equals doctorUserId.
	 */
	private boolean isFriend = false;

	private LayoutInflater mInflater;
	MoreMenuPopup moreMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request body carries rid, so the relation id must already have been read from the
		// intent extras when this runs.
		loadDoctorInfo();
	}

	/**
	 * Looks up the layout's views and registers this activity as click listener for four of them.
	 * The follow button, consult entry, group-setting entry, divider and rule view are then
	 * hidden, leaving only the team entry visible among those four.
	 */
	private void bindViews() {
		mInflater = LayoutInflater.from(this);
		doctorLevelLayout = (LinearLayout) findViewById(R.id.doctor_info_tdzs);
		consultLayout = (LinearLayout) findViewById(R.id.doctor_info_zjbr);
		mName = (TextView) findViewById(R.id.doctor_info_doctor_name);
		levelView = (TextView) findViewById(R.id.doctor_info_doctor_level);
		officeView = (TextView) findViewById(R.id.doctor_info_doctor_office);
		hospitalView = (TextView) findViewById(R.id.patient_info_doctor_mdoctor);
		headImage = (AsyncCircleImageView) findViewById(R.id.doctor_info_head_image);
		addFriendButton = (Button) findViewById(R.id.doctor_add_friend);
		groupSettingLayout = (LinearLayout) findViewById(R.id.doctor_info_fzsz);
		ruleView = findViewById(R.id.doctor_info_fzsz_rule);
		doctorLevelLayout.setOnClickListener(this);
		consultLayout.setOnClickListener(this);
		addFriendButton.setOnClickListener(this);
		groupSettingLayout.setOnClickListener(this);
		// 隐藏关注情况，分组设置
		addFriendButton.setVisibility(View.GONE);
		consultLayout.setVisibility(View.GONE);
		findViewById(R.id.divider2).setVisibility(View.GONE);
		groupSettingLayout.setVisibility(View.GONE);
		ruleView.setVisibility(View.GONE);
	}

	/**
	 * 将相对路径拼接为完整的图片地址
	 *
	 * @param pathString 相对路径
	 */
	public void prefixBaseUrl(final String pathString) {
		if (!TextUtils.isEmpty(pathString)) {
			final String imgPath = ApiUrls.getOssImagePrefix() + pathString;
		}
	}

	@Override
	protected void initParam() {
		super.initParam();
		// Missing extras leave rid and doctorUserId null; then no stored friend matches in
		// initView and the info request carries a null relation id.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			rid = bundle.getString(ARG_RID);
			doctorUserId = bundle.getString(ARG_DOCTOR_USER_ID);
		}
		// The same "2" value is passed to listFriendsExcludingGroup in initView.
		friendDbHelper = new PatientDao4(AddDoctorInfoActivity.this,
				"2");
	}

	@Override
	protected void initView() {
		super.initView();
		setMyActionBarTitle("医生详情");
		// 查找该医生是否已在好友列表中
		List<FriendShowItemEntity> listFriendsExcludingGroup = friendDbHelper
				.listFriendsExcludingGroup("2");
		if (listFriendsExcludingGroup != null && listFriendsExcludingGroup.size() > 0) {
			// The scan does not stop at the first match, so if two entries share the doctor user
			// id the last one becomes friendItem.
			for (FriendShowItemEntity entity : listFriendsExcludingGroup) {
				if (listFriendsExcludingGroup != null && entity.getDoctoruserid() != null
						&& entity.getDoctoruserid().equals(doctorUserId)) {
					friendItem = entity;
					isFriend = true;
				}
			}
		}
		/**
		 * 初始化View
		 */
		bindViews();
	}

	@Override
	public void clickMyTextViewRight() {
		super.clickMyTextViewRight();
		// Anchors the popup menu below the title bar's right-hand text view.
		showMoreMenu(getTextViewRight());
	}

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.doctor_add_info_activity,
				null);
	}

	private void showMoreMenu(View view) {
		// The popup is built on first use and reused afterwards, so it keeps one listener and one
		// size.
		if (moreMenu == null) {
			/**
			 * 新建医生菜单设置监听
			 */
			View.OnClickListener listener = new DeleteItemClickListener(this);
			moreMenu = new MoreMenuPopup(this, listener);
			/**
			 * 设置选项的长宽
			 */
			int popWidth = DimenUtils.dip2px(this, 80);
			int popHeight = DimenUtils.dip2px(this, 65);
			// Applied after the MoreMenuPopup constructor, these 80 by 65 dp values replace the
			// full-width, wrap-content size set there.
			moreMenu.setWidth(popWidth);
			moreMenu.setHeight(popHeight);
		}
		// MoreMenuPopup extends PopupWindow, so this branch is the one taken and the show goes
		// through the analytics agent.
		if (moreMenu instanceof PopupWindow) {
			VdsAgent.showAsDropDown((PopupWindow) moreMenu, view);
		} else {
			moreMenu.showAsDropDown(view);
		}
	}

	/**
	 * Popup menu with delete, add and blacklist buttons that share one click listener. The
	 * constructor inflates with the activity's mInflater, so bindViews must have run before the
	 * first popup is built.
	 */
	class MoreMenuPopup extends PopupWindow {
		private Button deleteButton;
		private Button addButton;
		private Button blacklistButton;
		private View mMenuView;

		private MoreMenuPopup(Context context, View.OnClickListener itemsOnClick) {
			super(context);
			mMenuView = mInflater.inflate(
					R.layout.doctor_info_more_show_popup_main, null);

			deleteButton = (Button) mMenuView
					.findViewById(R.id.consult_finish_delete);
			addButton = (Button) mMenuView
					.findViewById(R.id.consult_finish_add);
			blacklistButton = (Button) mMenuView
					.findViewById(R.id.consult_finish_addBlackList);
			// 只显示删除按钮，隐藏添加和加入黑名单
			addButton.setVisibility(View.GONE);
			blacklistButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			// 设置MenuView的Content
			this.setContentView(mMenuView);

			// 设置宽高，宽为全屏，高为自适应
			this.setWidth(LayoutParams.FILL_PARENT);
			this.setHeight(LayoutParams.WRAP_CONTENT);

			// Focusable so the popup takes input while it is open.
			this.setFocusable(true);

			// 设置Item的监听
			deleteButton.setOnClickListener(itemsOnClick);
			addButton.setOnClickListener(itemsOnClick);
			blacklistButton.setOnClickListener(itemsOnClick);

			// 设置白色背景
			setBackgroundDrawable(new ColorDrawable(0xffffffff));
			// Touches on the menu content go to AddDoctorTouchListener, which receives both the
			// popup and the activity.
			mMenuView.setOnTouchListener(new AddDoctorTouchListener(this,
					AddDoctorInfoActivity.this));
		}
	}

	/**
	 * 医生删除接口
	 */
	final void deleteFriend() {
		GetSpecialtyReqEntity entity = new GetSpecialtyReqEntity();
		// Without loaded doctor info nothing is sent. The relation id from the server response,
		// not the rid extra, identifies the friendship to delete.
		if (doctorInfo != null) {
			entity.setRid(doctorInfo.getRelaid());
			String url = ApiUrls.getApiUrlWithSlash()
					+ "app/v1/urgroup";
			String action = "doctortodoctorfrienddelete";
			httpPost(url, action, entity, Object.class,
					new DeleteDoctorResponseHandler(this));
		}
	}

	/**
	 * 加载医生基本信息 根据rid，获取医生基本信息
	 */
	private void loadDoctorInfo() {
		GetInfoEntity entity = new GetInfoEntity();
		entity.setRid(rid);
		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
		String action = "doctorbasemessage";
		httpPost(url, action, entity, DoctorGetInfoEntity.class,
				new DoctorInfoLoadHandler2(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful child result marks this screen's result as OK for the caller.
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
		}
		// A successful chat returns its session id. It is forwarded with result code 1, replacing
		// the plain OK set just above, and this screen closes.
		if (requestCode == REQUEST_CHAT
				&& resultCode == Activity.RESULT_OK) {
			String sessionId = data
					.getStringExtra("result_chat_session_id");
			Intent intent = new Intent();
			intent.putExtra("result_chat_session_id",
					sessionId);
			setResult(1, intent);
			finish();
		}
	}

	/**
	 * 添加好友
	 */
	final void addFriendByUserId() {
		Map<String, String> params = new HashMap<String, String>();
		// Unlike the info load, adding a friend is keyed by the doctor's user id rather than the
		// relation id.
		params.put("doctoruserid", doctorUserId);
		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
		String method = "doctortofriendaddbyuserid";
		httpPost(url, method, params, DoctorAddFriendEntity.class,
				new DoctorAddFriendHandler(this));
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the analytics agent before handling it.
		VdsAgent.onClick(this, v);
		Intent intent;
		switch (v.getId()) {
			case R.id.doctor_info_tdzs:
				intent = new Intent(getBaseContext(), DoctorHomePageActivity.class);
				intent.putExtra("ID", doctorUserId);
				startActivity(intent);
				break;
			case R.id.doctor_info_zjbr: {
				Bundle args = new Bundle();
				args.putString("destDoctorUserId", doctorUserId);
				intent = new Intent(this, AlsoPatientActivity.class).putExtras(args);
				// Request code 0 is not REQUEST_CHAT, so a successful return from here only sets
				// RESULT_OK.
				startActivityForResult(intent, 0);

			}
			break;
			case R.id.doctor_info_fzsz:
				Bundle args3 = new Bundle();
				// Group selection needs three things: a relation id, a stored friend whose group
				// id equals -3, and loaded doctor info. If the relation id is present but either
				// of the other two fails, the blacklist toast is shown.
				if (rid != null) {
					if (friendDbHelper.getFriendByRid(rid).getGroupid().equals(-3)
							&& doctorInfo != null) {
						args3 = SelectPatientGroupActivity.buildArgs(rid, null,
								doctorInfo.getRelaid(), 2, "2");
						intent = new Intent(this, SelectPatientGroupActivity.class)
								.putExtras(args3);
						startActivityForResult(intent, 0);
					} else {
						showToast("该好友在黑名单中不能分组！", Toast.LENGTH_SHORT);
					}
				} else {
					showToast("该好友不存在你的好友中！", Toast.LENGTH_SHORT);
				}

				break;
			case R.id.doctor_add_friend:
				// Three cases. Without doctor info a network toast is shown. A non-empty relation
				// id means the doctor is already followed, so chat opens with an entry built from
				// the response. Otherwise a confirmation dialog asks before adding.
				if (doctorInfo == null) {
					showToast("未获取到医生基本信息,请检查网络", Toast.LENGTH_SHORT);
				} else if (doctorInfo != null && (!TextUtils.isEmpty(doctorInfo.getRelaid()))) {// 已关注
					FriendShowItemEntity entry = new FriendShowItemEntity();
					entry.setDoctoruserid(doctorInfo.getDoctoruserid());
					entry.setName(doctorInfo.getName());
					entry.setPhoto(doctorInfo.getPhoto());
					entry.setHospname(doctorInfo.getHospital());
					entry.setRid(doctorInfo.getRid());
					Bundle bundle = DoctorChatActivity.createArguments(entry);
					intent = new Intent(this, DoctorChatActivity.class);
					intent.putExtras(bundle);
					// REQUEST_CHAT lets onActivityResult forward the session id and close this
					// screen.
					startActivityForResult(intent, REQUEST_CHAT);
				} else {// 未关注
					showPromptDialog("提示!", "你确定将'" + doctorInfo.getName() + "'加为好友？", "确定",
							"取消",
							new AddDoctorConfirmClickListener(this),
							new PromptDialogCancelClickListener(this));

				}
				break;
			default:
				break;
		}

	}

}
