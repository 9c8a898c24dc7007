/*
 * Collects a start date and a tag for a new follow-up plan and submits it. initParam reads the
 * patient, team and template extras. initView fills the info line and wires the time row to a date
 * picker, the tag row to TagClickListener and the submit button to SubmitClickListener. Date
 * changes go to DateTimeChangeListener, and a result with request code 1024 carries the chosen
 * tag. submitPlan posts the date, the tag and the ids, and the reply goes to
 * CreateFollowUpResponseHandler.
 */
package com.peldenia.chcmu.pages.followup;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrivia.view.datepicker.DatePickerDialog;
import com.norrivia.view.datepicker.DateTimePicker;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.TemplateListEntity;
import com.peldenia.chcmu.entities.visit.FollowidEntity;
import com.peldenia.chcmu.entities.visit.TemplateSaveStepEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowUpSettingActivity extends TitleBarActivity {
	public static final String DATE_PICKER_TAG = "datepicker";

	String avatar;
	String name;
	String gender;
	String patientId;
	String age;
	private String hasService;
	String agentId;
	/**
	 * 模板id
	 */
	private String templateId;
	String activityFrom;
	private TextView infoView;
	private LinearLayout timeLayout;
	private LinearLayout tagLayout;
	TextView timeView;
	TextView tagView;
	/**
	 * 日期时间
	 */
	String mTime;
	private String mTag;
	private Button submitButton;
	private TemplateListEntity template;
	/**
	 * 步骤
	 */
	private List<TemplateSaveStepEntity> steps;
	/**
	 * 此流程是否是为团队随访
	 */
	boolean isTeam;
	/**
	 * team_id
	 */
	String teamId;

	@Override
	protected View setMyContentView() {
		View view = getLayoutInflater().inflate(R.layout.followup_setting_activity, null);
		return view;
	}

	@Override
	protected void initParam() {
		super.initParam();
		hasService = getIntent().getStringExtra(FollowUpPreviewActivity.HAS_SERVICE);
		avatar = getIntent().getStringExtra(FollowUpPreviewActivity.ARG_AVATAR);
		name = getIntent().getStringExtra(FollowUpPreviewActivity.ARG_NAME);
		age = getIntent().getStringExtra(FollowUpPreviewActivity.ARG_AGE);
		gender = getIntent().getStringExtra(FollowUpPreviewActivity.ARG_GENDER);
		patientId = getIntent().getStringExtra(FollowUpPreviewActivity.ARG_PATIENT_ID);
		agentId = getIntent().getStringExtra(FollowUpPreviewActivity.ARG_AGENT_ID);
		teamId = getIntent().getStringExtra(FollowUpPreviewActivity.ARG_TEAM_ID);
		isTeam = getIntent().getBooleanExtra(FollowUpPreviewActivity.ARG_IS_TEAM, false);
		activityFrom = getIntent().getStringExtra(FollowUpPreviewActivity.ACTIVITY_FROM);
		template = (TemplateListEntity) getIntent().getSerializableExtra("FollowUpTemplate");
		// Without a template, templateId stays null and is later put into the request as rid
		// unchanged.
		if (template != null) {
			templateId = template.getTid();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		setMyActionBarTitle("随访计划设置");
		timeLayout = (LinearLayout) findViewById(R.id.followup_time);
		tagLayout = (LinearLayout) findViewById(R.id.followup_tag);
		timeView = (TextView) findViewById(R.id.time);
		infoView = (TextView) findViewById(R.id.info);
		tagView = (TextView) findViewById(R.id.tag);
		submitButton = (Button) findViewById(R.id.button);

		// String concatenation prints any missing extra as the text null within the
		// comma-separated line.
		infoView.setText(name + ", " + age + ", " + gender);
		initPickers();
	}

	private void initPickers() {
		DatePickerDialog datePicker = DatePickerDialog.newDateInstance(true);
		datePicker.setOnDateTimeChangedListener(dateTimeChangeListener);
		// Years are limited to 2000 through 2100, and the picker starts at the current date. The
		// dialog is created once and reused by DatePickerClickListener on every tap.
		datePicker.setYearRange(2000, 2100);
		datePicker.setNow();
		timeLayout.setOnClickListener(new DatePickerClickListener(this, datePicker));
		tagLayout.setOnClickListener(new TagClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * A field initializer runs during construction, well before initView calls initPickers, so the
	 * listener already exists when it is attached to the picker.
	 */
	private DateTimePicker.OnDateTimeChangedListener dateTimeChangeListener = new DateTimeChangeListener(this);

	final void submitPlan() {
		Map<String, String> map = new HashMap<String, String>();
		Log.d(TAG, isTeam + "=isTeam,teamId=" + teamId);
		// teamid is sent only for team follow-ups; every other key is always put, even when its
		// value is null.
		if (isTeam) {
			map.put("teamid", teamId);
		}
		map.put("rid", templateId);
		// mTime has no initial value, so until something assigns it, startdate is sent as null.
		map.put("startdate", mTime);
		// The tag is read from the on-screen text rather than mTag, so it matches what
		// onActivityResult last displayed.
		map.put("tag", tagView.getText().toString());
		map.put("patientid", patientId);
		map.put("agentid", agentId);
		// Posts to app/v2/followup with the request tag "dplanset"; the reply is parsed as
		// FollowidEntity and handed to CreateFollowUpResponseHandler.
		httpPost(ApiUrls.getApiUrlWithSlash() + "app/v2/followup", "dplanset", map, FollowidEntity.class, new CreateFollowUpResponseHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three checks must pass: request code 1024, RESULT_OK and non-null data. A cancelled
		// or empty result leaves the tag that was shown before.
		if ((requestCode == 1024) && (resultCode == Activity.RESULT_OK) && data != null) {
			String tag = data.getStringExtra(FollowUpTagActivity.ARG_TAG);
			tagView.setText(tag);
		}
	}

}
