/*
 * Confirmation screen shown after a follow-up plan has been created. During initView it reads
 * patient, team and plan details from the launching intent. Then the success button, the left
 * title view, the back key or a back press all call navigateNext. navigateNext forwards those
 * details in a new intent flagged FLAG_ACTIVITY_CLEAR_TOP, which goes to VisitPlanActivity, or to
 * FollowUpWebActivity when an ARG_URL extra is present.
 */
package com.peldenia.chcmu.pages.followup;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.pages.visit.FollowUpWebActivity;
import com.peldenia.chcmu.pages.visit.VisitPlanActivity;

public class CreateSuccessActivity extends TitleBarActivity implements View.OnClickListener{
	
	private String avatar;
	private String mName;
	private String age;
	private String gender;
	private String patientId;
	private String agentId;
	//随访计划创建成功的Id
	private String followupId;
	
	/**
	 * Every extra from the launching intent, kept so navigateNext can copy all of them onward,
	 * including keys this class never reads.
	 */
	private Bundle extras;
	private String url;
	
	private Button successButton;
	/**
	 * 此流程是否是为团队随访
	 */
	private boolean isTeam;
	private String activityFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private void initData(){
		// With no intent, initData returns early and every field keeps its default of null or
		// false.
		if(getIntent() == null)	return ;
		extras = getIntent().getExtras();
		mName = extras.getString(FollowUpPreviewActivity.ARG_NAME);
		age = extras.getString(FollowUpPreviewActivity.ARG_AGE);
		avatar = extras.getString(FollowUpPreviewActivity.ARG_AVATAR);
		gender = extras.getString(FollowUpPreviewActivity.ARG_GENDER);
		patientId = extras.getString(FollowUpPreviewActivity.ARG_PATIENT_ID);
		agentId = extras.getString(FollowUpPreviewActivity.ARG_AGENT_ID);
		followupId = extras.getString(FollowUpPreviewActivity.ARG_FOLLOWUP_ID);
		isTeam = extras.getBoolean(FollowUpPreviewActivity.ARG_IS_TEAM, false);
		activityFrom = extras.getString(FollowUpPreviewActivity.ACTIVITY_FROM);
		// The URL uses a literal key that FollowUpPreviewActivity does not define; whether it is
		// empty decides the target screen in navigateNext.
		url = extras.getString("ARG_URL");
	}


	@Override
	protected View setMyContentView() {
		return getLayoutInflater().inflate(R.layout.followup_create_success, null);
	}
	
	@Override
	protected void initView() {
		super.initView();
		setMyActionBarTitle("创建成功");
		hideMyLeftView();
		
		successButton = (Button) findViewById(R.id.visit_success_btn);
		successButton.setOnClickListener(this);
		
		// Runs after the button is wired, so the fields are only filled once initView has run;
		// navigateNext relies on them.
		initData();
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this,v);
		switch (v.getId()) {
		case R.id.visit_success_btn:
			navigateNext();
			break;
		default:
			break;
		}
	}
	
	private void navigateNext(){
		Intent intent = new Intent();
		intent.putExtra(FollowUpPreviewActivity.ARG_FOLLOWUP_ID, followupId);
		intent.putExtra(FollowUpPreviewActivity.ARG_NAME, mName);
		intent.putExtra(FollowUpPreviewActivity.ARG_AGE, age);
		intent.putExtra(FollowUpPreviewActivity.ARG_AGENT_ID, agentId);
		intent.putExtra(FollowUpPreviewActivity.ARG_AVATAR, avatar);
		intent.putExtra(FollowUpPreviewActivity.ARG_GENDER, gender);
		intent.putExtra(FollowUpPreviewActivity.ARG_PATIENT_ID, patientId);
		intent.putExtra(FollowUpPreviewActivity.ARG_IS_TEAM, isTeam);
		intent.putExtra(FollowUpPreviewActivity.ACTIVITY_FROM, activityFrom);
		// With CLEAR_TOP, if the target activity is already in the task, the activities above it,
		// including this one, are finished instead of stacking a new copy on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		//附加参数
		intent.putExtras(extras);
		
		// The whole incoming extras bundle has just been copied in as well. A null or empty url
		// picks VisitPlanActivity; otherwise FollowUpWebActivity gets the url again under the key
		// "URL".
		if(TextUtils.isEmpty(url)){
			//查看随访计划
			intent.setComponent(new ComponentName(this, VisitPlanActivity.class));
		}else{
			intent.setComponent(new ComponentName(this, FollowUpWebActivity.class));
			intent.putExtra("URL", url);
		}
	
		startActivity(intent);
	}

	@Override
	public void clickMyLeftView() {
		// The left title view is hidden in initView, but if it is still clicked it leads to the
		// same next screen.
		navigateNext();
		}
	
	@Override
	public void onBackPressed() {
		// The default back handling runs first, and then navigateNext still starts the next
		// screen.
		super.onBackPressed();
		navigateNext();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of BACK (repeat count 0) navigates. Returning true consumes the
		// key so super.onKeyDown does not handle it; held-key repeats fall through to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			navigateNext();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
