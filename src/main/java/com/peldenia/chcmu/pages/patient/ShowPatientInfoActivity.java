/*
 * Shows one team patient's profile and offers follow-up and service actions from a title-bar popup
 * menu. initViews reads a TeamPatientEntity from the "DATA" extra and the team id from "TEAMID",
 * fills the header, and posts the "dteampatientinfo" request. Its response goes to
 * TeamVisitArrangeHandler. updateVisitArrange applies a TeamVisitArrange to the follow-up row and
 * the tag group. It also stores url, visitType, followupId and hasService, which the menu actions
 * read later. onResume repeats the request on every resume after the first, so changes made in
 * child screens show up on return.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.entities.TeamVisitArrange;
import com.peldenia.chcmu.entities.req.DoctorSendAskToPatientEntity;
import com.peldenia.chcmu.entities.team.TeamPatientEntity;
import com.peldenia.chcmu.pages.doctor.IntroduceActivity;
import com.peldenia.chcmu.pages.followup.FollowUpTemplateActivity;
import com.peldenia.chcmu.pages.visit.FollowUpWebActivity;
import com.peldenia.chcmu.pages.visit.VisitPlanActivity;
import com.peldenia.chcmu.utils.ModuleManager;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.view.tag.TagGroup;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ShowPatientInfoActivity extends TitleBarActivity {

	// 获取传递过来的 agentid
	public static final String EXTRA_AGENT_ID = "agentid";
	public static final String EXTRA_RID = "rid";
	public static final String EXTRA_ITEM = "item";

	public static final String EXTRA_HAS_SERVICE = "has_service";
	private AsyncCircleImageView headImage;
	private TextView userNameView;
	private TextView sexView;
	private TextView visitArrangeView;
	private TextView doVisitView;
	private TextView descTitleView;
	private TextView descDetailView;
	View rootView;
	private TagGroup tagGroup;
	private String visitType = "0";// 1、安排过回访，0、没有安排回访，默认是0
	private String rid, name, sex, age, photo, url, relaid, agentId; // rid是患者ID;
																		// url:回访页面地址
	private TextView text_time;
	private String shareid;
	private String teamId;
	private String hasService;
	private String followupId;
	private boolean firstLoad = true; // 是否回访第一次请求数据

	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.show_patient_info_activity, null);
	}

	@Override
	protected void initView() {
		super.initView();
		ModuleManager.getInstance().register(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows initViews, which has already sent the request, so it is
		// skipped. Later resumes reload: after returning from the follow-up template screen the
		// request is sent again.
		if (!firstLoad) {
			loadTeamPatientInfo(teamId, rid, agentId);
		}
		firstLoad = false;
	}

	private void initViews() {
		setMyActionBarTitle("患者标签");
		setMyImageViewRight(R.drawable.ic_common_more);
		headImage = (AsyncCircleImageView) findViewById(R.id.head_image);
		rootView = findViewById(R.id.root_view);
		rootView.setVisibility(View.INVISIBLE);
		userNameView = (TextView) findViewById(R.id.user_name);
		sexView = (TextView) findViewById(R.id.text_sex);
		visitArrangeView = (TextView) findViewById(R.id.visit_arrage);
		text_time = (TextView) findViewById(R.id.text_time);
		doVisitView = (TextView) findViewById(R.id.do_visit_arrage);
		descTitleView = (TextView) findViewById(R.id.text_desc_title);
		descDetailView = (TextView) findViewById(R.id.text_desc_detail);
		tagGroup = (TagGroup) findViewById(R.id.tag_group_select);
		teamId = getIntent().getStringExtra("TEAMID");
		// The "DATA" extra must be present, because its getters are called with no null check. Its
		// fields are copied before loadTeamPatientInfo, which reads shareid from a field.
		TeamPatientEntity entity = getIntent().getParcelableExtra("DATA");
		rid = entity.getRid();
		agentId = entity.getAgentid();
		shareid = entity.getShareid();
		name = entity.getName();
		sex = entity.getSex();
		age = entity.getAge();
		photo = entity.getPhoto();
		loadTeamPatientInfo(teamId, rid, agentId);
		doVisitView.setOnClickListener(mOnClickListener);
		loadHeadImage(headImage, entity.getPhoto());
		userNameView.setText(entity.getName());
		sexView.setText(entity.getAge() + "岁");
		// Sex is compared to the display word for male. Any other value, null included, gets the
		// red style.
		if ("男".equals(entity.getSex())) {
			sexView.setBackgroundResource(R.drawable.boy_box_image);
			sexView.setTextColor(getResources().getColor(
					R.color.blue_01));
		} else {
			sexView.setBackgroundResource(R.drawable.gril_box_image);
			sexView.setTextColor(getResources().getColor(
					R.color.red_s1));
		}
	}

	@Override
	public void clickMyRightView() {
		super.clickMyRightView();
		showPopupMenu();
	}

	public void loadHeadImage(AsyncCircleImageView mHeadImage, String mPhoto) {
		mHeadImage.loadImage(mPhoto, R.drawable.default_patient_portrait);
	}

	/**
	 * Field initializers run at construction, so this listener already exists when initViews
	 * attaches it, even though it is declared further down.
	 */
	private View.OnClickListener mOnClickListener = new VisitButtonClickListener(this);
	private PatientInfoPopupWindow popupWindow;

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses the menu on pause so it does not stay up over other screens. Only the most
		// recently created popup is held here.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	private void showPopupMenu() {
		// A new popup is built on every tap, and the field keeps only the newest one.
		popupWindow = new PatientInfoPopupWindow(this);
		ImageView imageViewRight = getImageViewRight();
		if (!(popupWindow instanceof PopupWindow)) {
			popupWindow.showAsDropDown(imageViewRight, 0, 0);
		} else {
			VdsAgent.showAsDropDown((PopupWindow) popupWindow, imageViewRight, 0, 0);
		}
	}

	public class PatientInfoPopupWindow extends PopupWindow implements View.OnClickListener {
		private FragmentActivity context;

		public PatientInfoPopupWindow(FragmentActivity mContext) {
			super(mContext);
			this.context = mContext;
			initOptions(context);
			initView(context);
		}

		@Override
		@Instrumented
		public void onClick(View view) {
			VdsAgent.onClick(this, view);
			switch (view.getId()) {
			case R.id.group_launch_visit:// 发起服务
				launchVisit();
				break;
			case R.id.group_arrange_visit:// 安排回访
				openArrangeVisit();
				break;
			case R.id.group_introduce_doctor:// 介绍医生
				openIntroduceDoctor();
				break;
			case R.id.group_health_file:// 健康档案
				openHealthFile();
				break;
			case R.id.group_patient_tag:// 患者标签
				openPatientTag();
				break;
			}

			// Runs after any click, including an id with no case, so the menu always closes.
			ShowPatientInfoActivity.PatientInfoPopupWindow.this.dismiss();

		}

		private void initOptions(FragmentActivity mContext) {
			DisplayMetrics metrics = new DisplayMetrics();
			mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			float density = metrics.density;

			// Width is 140dp in pixels; at density 2.0 that gives 280 px.
			setWidth((int) (140 * density));
			setHeight(LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			setOutsideTouchable(true);
			update();
			setBackgroundDrawable(new ColorDrawable(0x00000000));
		}

		private void initView(Activity mContext) {
			View divView = LayoutInflater.from(mContext).inflate(R.layout.patient_info_pop_window, null);
			divView.findViewById(R.id.group_launch_visit).setOnClickListener(this);
			divView.findViewById(R.id.group_arrange_visit).setOnClickListener(this);
			divView.findViewById(R.id.group_introduce_doctor).setOnClickListener(this);
			divView.findViewById(R.id.group_health_file).setOnClickListener(this);
			divView.findViewById(R.id.group_patient_tag).setOnClickListener(this);
			setContentView(divView);
		}

	}

	/**
	 * 更新视图
	 * 
	 * @param arrange
	 */
	final void updateVisitArrange(TeamVisitArrange arrange) {
		// A null arrange is ignored, and the previous values and views stay as they were.
		if (arrange != null) {
			url = arrange.getUrl();
			visitType = arrange.isarrange;
			// "1" means a follow-up is arranged: the launch button is hidden and the plan name and
			// current step are shown. Any other value shows the button and clears both texts.
			// visitType keeps this value for openArrangeVisit.
			if (arrange.isarrange.equals("1")) {
				doVisitView.setVisibility(View.GONE);
				visitArrangeView.setText(arrange.followupname);
				text_time.setText(arrange.currentstep);
			} else {
				doVisitView.setVisibility(View.VISIBLE);
				visitArrangeView.setText("");
				text_time.setText("");
			}
			followupId = arrange.getFlowupid();
			hasService = arrange.getHasservice();
			// A non-empty tag list is shown with every tag checked. Null or empty hides the group
			// while keeping its space.
			if (arrange.tags != null && arrange.tags.size() > 0) {
				tagGroup.setVisibility(View.VISIBLE);
				LogDebug.d(">>>" + arrange.tags + "  " + arrange.tags.size());
				tagGroup.setTags(arrange.tags);
				tagGroup.setAllCheck();
			} else {
				tagGroup.setVisibility(View.INVISIBLE);
			}
			descTitleView.setText(String.format("医生对%s的描述", name));
		}
	}

	private void loadTeamPatientInfo(String teamId, String patientId, String agentId) {
		// 接口路径
		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/team";

		// 封装参数
		Map<String, String> args = new HashMap<String, String>();
		// 返回类型
		Type type = new TeamVisitArrangeType(this).getType();

		// shareid comes from the field set in initViews rather than from a parameter.
		args.put("patientid", patientId);// 患者ID
		args.put("teamid", teamId);
		args.put("agentid", agentId);
		args.put("shareid", shareid);
		httpPost(url, "dteampatientinfo", args, type, responseHandler);
	}

	private void launchVisit() {
		// When hasService is "0", a confirmation prompt comes first. Any other value, null
		// included, starts the service request straight away.
		if("0".equals(hasService))
		{
			showPromptDialog("提示!", "你确定向'" + name +"'发起回访？","确定","取消",new PatientInfoConfirmListener(this),new PatientInfoDismissListener(this));
		}else{
			originateService();
		}

	}
    /**
     * Posts the patient and agent ids to the user endpoint under "originateservice". The reply is
     * parsed as DoctorUpcomingEntiry and handled by ChatStartHandler.
     */
    final void originateService(){
		String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
		DoctorSendAskToPatientEntity sendEntity = new DoctorSendAskToPatientEntity();
		sendEntity.setPatientid(rid);
		sendEntity.setAgentid(agentId);

		httpPost(url, "originateservice", sendEntity, DoctorUpcomingEntiry.class,new ChatStartHandler(this));
	}


	private void openIntroduceDoctor() {
		Intent intent = new Intent();
		intent.setClass(ShowPatientInfoActivity.this, IntroduceActivity.class);
		intent.putExtra("type", "doctor");
		intent.putExtra("arg_agent_id", agentId);
		intent.putExtra("doctoruserid", rid);
		intent.putExtra("patient_id", rid);
		startActivityForResult(intent, 0);
	}

	private void openHealthFile() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The patient id travels under the EXTRA_ITEM key.
		bundle.putString(EXTRA_ITEM, rid);
		intent.setClass(this, CaseDetailsActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	private void openPatientTag() {
		Intent intent = new Intent(this, PatientTagActivity.class);
		intent.putExtra("SHAREID", shareid);
		intent.putExtra("TEAMID", teamId);
		startActivity(intent);
	}

	// 发起回访 安排回访
	final void openArrangeVisit() {
		Intent intent = new Intent();
		// visitType "0" opens the template screen flagged as team management. "1" opens the
		// existing plan: VisitPlanActivity when no url came back, otherwise FollowUpWebActivity
		// with the url. Any other value opens nothing.
		if ("0".equals(visitType)) {

			intent.setComponent(new ComponentName(ShowPatientInfoActivity.this, FollowUpTemplateActivity.class));
			// 设置跳转传递数据
			intent.putExtra("arg_name", name);
			intent.putExtra("arg_patient_id", rid);
			intent.putExtra("arg_agent_id", agentId);
			intent.putExtra("arg_avatar", photo);
			intent.putExtra("arg_age", age);
			intent.putExtra("arg_gender", sex);
			// 是否是团队管理
			intent.putExtra("arg_is_team", true);
			intent.putExtra("arg_team_id", teamId);
			intent.putExtra("has_service", hasService);
			intent.putExtra("activity_from", "3");
			startActivity(intent);

		} else if ("1".equals(visitType)) {

			// 设置跳转传递数据
			intent.putExtra("arg_name", name);
			intent.putExtra("arg_age", age);
			intent.putExtra("arg_agent_id", agentId);
			intent.putExtra("arg_avatar", photo);
			intent.putExtra("arg_gender", sex);
			intent.putExtra("arg_patient_id", rid);
			intent.putExtra("has_service", hasService);
			intent.putExtra("activity_from", "3");
			// The follow-up id is added only when the server supplied one.
			if(!TextUtils.isEmpty(followupId)) {
				intent.putExtra("arg_followup_id", followupId);
			}
			if (TextUtils.isEmpty(url)) {
				intent.setComponent(new ComponentName(ShowPatientInfoActivity.this, VisitPlanActivity.class));
			} else {
				intent.setComponent(new ComponentName(ShowPatientInfoActivity.this, FollowUpWebActivity.class));
				intent.putExtra("URL", url);
			}

			startActivity(intent);
		}
	}

	/**
	 * One handler instance serves the first load and every reload from onResume.
	 */
	private HttpResponseHandler responseHandler = new TeamVisitArrangeHandler(this);
}
