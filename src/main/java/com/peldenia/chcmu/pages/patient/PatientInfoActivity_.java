/*
 * Shows one patient's profile for a doctor and offers the actions on that patient. On create it
 * posts a "patientbasemessage" request for the rid from the launching intent, and
 * PatientInfoLoadHandler takes the reply. updateView then fills the header views and picks the
 * bottom button's label and the title-bar icon from relaid. The more icon opens a popup whose
 * items lead to follow-up, appointment, introduction, delete, history and archive screens. The
 * follow-up item sets status, so onResume reloads the profile once on return.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.req.DoctorSendAskToPatientEntity;
import com.peldenia.chcmu.entities.req.GetSpecialtyReqEntity;
import com.peldenia.chcmu.pages.doctor.IntroduceActivity;
import com.peldenia.chcmu.pages.followup.FollowUpTemplateActivity;
import com.peldenia.chcmu.pages.visit.FollowUpWebActivity;
import com.peldenia.chcmu.pages.visit.VisitPlanActivity;
import com.peldenia.chcmu.widgets.CustomImageView;
import com.peldenia.chcmu.widgets.ToolPopupItem;

import java.lang.reflect.Type;
import java.util.HashMap;

public class PatientInfoActivity_ extends TitleBarActivity implements View.OnClickListener {

  /**
   * Entries of the popup built in initPopupWindow; each item routes its clicks to onClick.
   */
  private ToolPopupItem soothingItem; // 随访
  private ToolPopupItem appointmentItem; // 预约
  private ToolPopupItem introductionItem; // 介绍
  private ToolPopupItem deleteItem; // 删除
  private ToolPopupItem historyItem; // 历史对话
  private ToolPopupItem groupingItem; // 分组
  private ToolPopupItem archivesItem; // 档案
  private PopupWindow mPopupWindow;

  private LayoutInflater mInflater;


  public static final String EXTRA_DOCTOR_USER_ID = "doctoruserid";
  public static final String EXTRA_AGENT_ID       = "agentid";
  public static final String EXTRA_RID            = "rid";
  public static final String EXTRA_REMARK         = "remark";
  public static final String EXTRA_ITEM           = "item";
  public static final String EXTRA_RELAID          = "relaid";
  public static final String EXTRA_SEX            = "sex";
  public static final String EXTRA_AGE            = "age";
  public static final String EXTRA_NAME           = "name";
  public static final String EXTRA_PHOTO          = "photo";
  public static final String EXTRA_QUEST_ID 	= "QUESTID";
  public static final String EXTRA_IS_IN = "isIn";
  public static final String EXTRA_HAS_SERVICE = "has_service";
  public static final String EXTRA_IS_INIT = "isInit";
  public static final String EXTRA_PATIENT = "patient";

  /**
   * Width of the default display in pixels, read once in initParam and used to size the popup.
   */
  private int screenWidth;

  String rId;
  /**
   * Picks the screen opened by the follow-up item: "0" (the default) opens templates and "1" opens
   * a visit plan or web page.
   */
  String serviceType="0";
  String relaid;
  String agentId;
  private String doctorUserId;
  String patientSex;
  String patientAge;
  String patientName;
  private String remark;
  String hasService, followUpId, diseases, photo, url;
  private String questid;
  private FriendShowItemEntity friendShowItem;
  private String comeLabel;
  private TextView sexView;
  private CustomImageView avatarView;
  private TextView name;
  private TextView ageView;
  private TextView diseasesView;
  TextView desc;
  private TextView expandToggleView;
  private View divider;

  /**
   * Number of description lines shown while collapsed; DescRunnable compares the laid-out line
   * count against it.
   */
  private static final int LINE_LIMIT = 3;
  private static final int STATE_SHORT = 0;
  private static final int STATE_COLLAPSED = 1;
  private static final int STATE_EXPANDED = 2;
  /**
   * Collapse state of the description, one of the STATE_ constants; it starts at STATE_SHORT (0).
   */
  int mState;
  private String collapseText;
  private String expandText;
  Button actionButton;
  private LinearLayout comeLayout;
  private TextView remarkView;
  private String fromActivity;
  /**
   * Set by the follow-up popup item so onResume reloads the profile once on return, then cleared.
   */
  private boolean status = false;

  @Override
  protected View setMyContentView() {
    return getLayoutInflater().inflate(R.layout.patient_info_activity_, null);
  }

  @Override
  protected void initParam() {
    super.initParam();
    // Without extras, rId, questid, doctorUserId and fromActivity stay null. The load request then
    // sends a null rid.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      rId = bundle.getString(EXTRA_RID);
      doctorUserId = bundle.getString(EXTRA_DOCTOR_USER_ID);
      questid = bundle.getString(EXTRA_QUEST_ID);
      fromActivity = getIntent().getStringExtra("activity_from");
    }

    mInflater = LayoutInflater.from(this);
    Display display = getWindowManager().getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    display.getMetrics(dm);
    screenWidth = dm.widthPixels;
  }

  @Override
  @Instrumented
  protected void onNewIntent(Intent intent) {
    // The analytics agent sees the new intent before the superclass handles it.
    VdsAgent.onNewIntent(this, intent);
    super.onNewIntent(intent);
    String has_service = intent.getStringExtra(EXTRA_HAS_SERVICE);
    // Only a non-empty extra replaces hasService, so an intent without it keeps the earlier value.
    if (!TextUtils.isEmpty(has_service)) {
      hasService = has_service;
    }
  }

  @Override
  protected void initView() {
    super.initView();
    setMyActionBarTitle("患者资料");

    avatarView = (CustomImageView) findViewById(R.id.image);
    name = (TextView) findViewById(R.id.patient_name);
    sexView = (TextView) findViewById(R.id.sex);
    ageView = (TextView) findViewById(R.id.age);
    diseasesView = (TextView) findViewById(R.id.diseases);
    desc = (TextView) findViewById(R.id.desc_tv);
    expandToggleView = (TextView) findViewById(R.id.desc_op_tv);
    remarkView = (TextView) findViewById(R.id.come);
    comeLayout = (LinearLayout) findViewById(R.id.come_layout);
    actionButton = (Button) findViewById(R.id.button);
    divider = findViewById(R.id.line);
    // The button and come layout stay hidden until updateView has data to show.
    actionButton.setVisibility(View.GONE);
    comeLayout.setVisibility(View.GONE);
    actionButton.setOnClickListener(new AcceptPatientClickListener(this));

    collapseText = getResources().getString(R.string.desc_shrinkup);
    expandText = getResources().getString(R.string.desc_spread);
    expandToggleView.setOnClickListener(new RefreshDescClickListener(this));
  }


  /**
   * Toggles the description between collapsed and expanded, based on its current line count and
   * mState. A text of three lines or fewer switches to STATE_SHORT and hides the toggle. Example
   * with five lines: COLLAPSED becomes EXPANDED with unlimited lines and the collapse label, and
   * the next run goes back to three lines with the expand label. While mState is still
   * STATE_SHORT, a longer text matches neither branch and nothing changes.
   */
  class DescRunnable implements Runnable {
    @Override
    public void run() {
      Log.d("CollapsibleTextView", "lineCount=" + desc.getLineCount());
      if (desc.getLineCount() <= LINE_LIMIT) {
        mState = STATE_SHORT;
        expandToggleView.setVisibility(View.GONE);
        // In the short state the limit is one line above LINE_LIMIT, so a text of three lines or
        // fewer is never cut.
        desc.setMaxLines(LINE_LIMIT + 1);
      } else if (mState == STATE_EXPANDED) {
        desc.setMaxLines(LINE_LIMIT);
        expandToggleView.setVisibility(View.VISIBLE);
        expandToggleView.setText(expandText);
        mState = STATE_COLLAPSED;
      } else if (mState == STATE_COLLAPSED) {
        desc.setMaxLines(Integer.MAX_VALUE);
        expandToggleView.setVisibility(View.VISIBLE);
        expandToggleView.setText(collapseText);
        mState = STATE_EXPANDED;
      }
    }
  }

  /**
   * Posts the "acceptpatient" action with the agent id and the patient's rid; AddPatientHandler
   * handles the reply.
   */
  final void acceptPatient() {
    HashMap<String, String> params = new HashMap<>();
    params.put(EXTRA_AGENT_ID, agentId);
    params.put("patientid", rId);
    Type type = new PatientAcceptTypeToken(this).getType();
    httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "acceptpatient", params, type, new AddPatientHandler(this));
  }

  /**
   * Accepts a friend request by its question id rather than by patient id, and
   * AddPatientFinishHandler handles the reply.
   */
  private void acceptNewPatientFriends() {
    HashMap<String, String> params = new HashMap<>();
    params.put("questid", questid);
    Type type = new PatientAcceptTypeTokenAlt(this).getType();
    httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "dacceptnewpatientfriends", params, type, new AddPatientFinishHandler(this));
  }

  /**
   * Expects the load handler to have set the patient fields first. Sex "1" shows 男 and "2" shows
   * 女; any other value is shown as it is.
   */
  final void updateView() {
    avatarView.loadImage(photo, R.drawable.default_list_user_portrait_ic);
    if (patientSex.equals("1")){
      sexView.setText("男");
    } else if (patientSex.equals("2")){
      sexView.setText("女");
    } else {
      sexView.setText(patientSex);
    }
    name.setText(patientName);
    ageView.setText(patientAge + "岁");
    remarkView.setText(remark);
    diseasesView.setText(diseases);
    actionButton.setVisibility(View.VISIBLE);
    comeLayout.setVisibility(View.GONE);
    divider.setVisibility(View.GONE);
    // No relation id means the patient is not yet linked. The button then offers acceptance and
    // the more menu is hidden; otherwise the button starts a return visit and the menu icon
    // appears.
    if (TextUtils.isEmpty(relaid)) {
      actionButton.setText("接受");
      hideMyRightView();
    } else {
      actionButton.setText("发起回访");
      setMyImageViewRight(R.drawable.ic_common_more);
    }
  }

  /**
   * The popup is rebuilt on each click of the more icon, so its items and listeners are new every
   * time.
   */
  private void initPopupWindow() {
    View rootView = LayoutInflater.from(this).inflate(R.layout.patient_info_pop_window_, null);
    // The popup takes 2/4.5 of the screen width; a 1080-pixel screen gives (2*1080)/4.5 = 480
    // pixels.
    int popWidth = (int) ((2 * (double) screenWidth) / 4.5);
    this.soothingItem = (ToolPopupItem) rootView.findViewById(R.id.patient_pop_soothing);
    this.appointmentItem = (ToolPopupItem) rootView.findViewById(R.id.patient_pop_appointment);
    this.introductionItem = (ToolPopupItem) rootView.findViewById(R.id.patient_pop_introduction);
    this.deleteItem = (ToolPopupItem) rootView.findViewById(R.id.patient_pop_delete);
    this.historyItem = (ToolPopupItem) rootView.findViewById(R.id.patient_pop_history);
    this.archivesItem = (ToolPopupItem) rootView.findViewById(R.id.patient_pop_archives);
    this.groupingItem = (ToolPopupItem) rootView.findViewById(R.id.patient_pop_grouping);

    // The grouping item gets a listener but stays hidden, and onClick has no case for it.
    groupingItem.setVisibility(View.GONE);

    soothingItem.setOnClickListener(this);
    appointmentItem.setOnClickListener(this);
    introductionItem.setOnClickListener(this);
    deleteItem.setOnClickListener(this);
    historyItem.setOnClickListener(this);
    archivesItem.setOnClickListener(this);
    groupingItem.setOnClickListener(this);

    deleteItem.setVisibility(View.VISIBLE);

    mPopupWindow = new PopupWindow(rootView, popWidth, LayoutParams.WRAP_CONTENT);
    mPopupWindow.setFocusable(true);
    // A non-null background together with focusable and outside-touchable lets a touch outside the
    // popup close it.
    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    mPopupWindow.setOutsideTouchable(true);
  }

  /**
   * Sends the patient's rid and agent id with the "originateservice" action and parses the reply
   * as DoctorUpcomingEntiry; ConsultChatHandler handles it.
   */
  final void originateService() {
    DoctorSendAskToPatientEntity reqEntity = new DoctorSendAskToPatientEntity();
    reqEntity.setPatientid(rId);
    reqEntity.setAgentid(agentId);
    httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "originateservice",
        reqEntity, DoctorUpcomingEntiry.class, new ConsultChatHandler(this));
	}

  @Override
  public void clickMyRightView() {
    super.clickMyRightView();
    initPopupWindow();
    ImageView anchor = getImageViewRight();
    // initPopupWindow has just assigned a new PopupWindow, so this test is false and the VdsAgent
    // call shows the popup below the icon with no offset.
    if (!(mPopupWindow instanceof PopupWindow)) {
      mPopupWindow.showAsDropDown(anchor, 0, 0);
    } else {
      VdsAgent.showAsDropDown(mPopupWindow, anchor, 0, 0);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The first load runs here. status is still false at the first onResume, so the profile is not
    // fetched twice.
    loadPatientInfo();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (status) {
      loadPatientInfo();
      status = false;
    }
  }

  @Override
  @Instrumented
  public void onClick(View v) {

    VdsAgent.onClick(this, v);
    Intent intent = new Intent();
    switch (v.getId()) {
      case R.id.patient_pop_soothing:
        // Set before the service-type check, so the profile reloads on return even when
        // serviceType matches neither branch and no screen opens.
        status = true;
        if ("0".equals(serviceType)){
          intent.setComponent(new ComponentName(this, FollowUpTemplateActivity.class));
          intent.putExtra("arg_name", patientName);
          intent.putExtra("arg_patient_id", rId);
          intent.putExtra("arg_agent_id", agentId);
          intent.putExtra("arg_avatar", photo);
          intent.putExtra("arg_age", patientAge);
          intent.putExtra("arg_gender", patientSex);
          intent.putExtra("activity_from",fromActivity);
          intent.putExtra(EXTRA_HAS_SERVICE, hasService);
          startActivity(intent);
        } else if ("1".equals(serviceType)) {
          intent.putExtra("arg_name", patientName);
          intent.putExtra("arg_age", patientAge);
          intent.putExtra("arg_agent_id", agentId);
          intent.putExtra("arg_avatar", photo);
          intent.putExtra("arg_gender", patientSex);
          intent.putExtra("arg_patient_id", rId);
          intent.putExtra(EXTRA_HAS_SERVICE, hasService);
          // A follow-up id is passed only when one exists, so the next screen can tell whether a
          // follow-up already exists.
          if (!TextUtils.isEmpty(followUpId)){
            intent.putExtra("arg_followup_id", followUpId);
          }
          ComponentName componentName;
          // With no url the native visit plan screen opens; otherwise the web screen receives the
          // url under "URL".
          if (TextUtils.isEmpty(url)) {
            componentName = new ComponentName(this, VisitPlanActivity.class);
          } else {
            componentName = new ComponentName(this, FollowUpWebActivity.class);
            intent.putExtra("URL", url);
          }

          intent.setComponent(componentName);
          startActivity(intent);
        }
        break;
      case R.id.patient_pop_appointment:
        intent = new Intent(this, ReservationAddActivity.class);
        intent.putExtra("patientName", patientName);
        intent.putExtra("patientRid", rId);
        intent.putExtra("patientAgentId", agentId);
        startActivity(intent);
        break;
      case R.id.patient_pop_introduction:
        intent = new Intent(this, IntroduceActivity.class);
        intent.putExtra("type", "doctor");
        intent.putExtra("arg_agent_id", agentId);
        intent.putExtra(EXTRA_DOCTOR_USER_ID, doctorUserId);
        // The request code is 0, but onActivityResult is not overridden in this class.
        startActivityForResult(intent, 0);
        break;
      case R.id.patient_pop_delete:
          // Deleting is confirmed first; EndServiceClickListener runs on 确定 and
          // DismissPromptClickListener on 取消.
          showPromptDialog("提示!", "你确定删除好友'" + patientName + "'？", "确定", "取消", new EndServiceClickListener(this), new DismissPromptClickListener(this));
        break;
      case R.id.patient_pop_history:
        Bundle bundleHistory = new Bundle();
        bundleHistory.putString(EXTRA_RID, rId);
        intent.setClass(this, PatientConsultHistoryActivity.class);
        intent.putExtras(bundleHistory);
        startActivity(intent);
        break;
      case R.id.patient_pop_archives:
        Bundle bundleAchives = new Bundle();
        // The archive screen receives the patient's rid under the "item" key, not under "rid".
        bundleAchives.putString(EXTRA_ITEM, rId);
        intent.setClass(this, CaseDetailsActivity.class);
        intent.putExtras(bundleAchives);
        startActivity(intent);
        break;
      default:
        break;
    }
    // Runs after every branch, so any item click closes the popup, including items with no case.
    mPopupWindow.dismiss();
  }

  /**
   * Called on create and again from onResume after a follow-up. The request sends only the rid,
   * and PatientInfoLoadHandler handles the reply.
   */
  private void loadPatientInfo() {
    HashMap<String, String> params = new HashMap<>();
    params.put(EXTRA_RID, rId);
    Type type = new PatientInfoItemTypeToken(this).getType();
    httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "patientbasemessage", params, type, new PatientInfoLoadHandler(this));
  }

  final void deleteFriend() {
    GetSpecialtyReqEntity reqEntity = new GetSpecialtyReqEntity();
    // The relation id of friendShowItem is used only when that item exists and its relaid is
    // non-empty; otherwise the relaid field of the loaded profile is sent.
    if (friendShowItem != null && (friendShowItem == null || !TextUtils.isEmpty(friendShowItem.getRelaid()))) {
      reqEntity.setRid(friendShowItem.getRelaid());
    } else {
      reqEntity.setRid(relaid);
    }
    httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v1/urgroup", "doctortofrienddelete", reqEntity, BaseMarker.class, new PatientDeleteHandler(this));
	}
}
