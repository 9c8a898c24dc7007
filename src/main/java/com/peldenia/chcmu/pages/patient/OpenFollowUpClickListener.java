/*
 * Menu action on PatientCaseActivity that opens a follow-up screen for the adapter's current
 * medical record. It copies the patient's details into an Intent and then picks the target:
 * FollowUpTemplateActivity when the record has no follow-up id, otherwise VisitPlanActivity, or
 * FollowUpWebActivity when the record also has a URL.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.patient3.PatientMedical;
import com.peldenia.chcmu.pages.followup.FollowUpTemplateActivity;
import com.peldenia.chcmu.pages.visit.FollowUpWebActivity;
import com.peldenia.chcmu.pages.visit.VisitPlanActivity;

class OpenFollowUpClickListener implements View.OnClickListener {
	
	final PatientCaseActivity activity;
	
	
	OpenFollowUpClickListener(PatientCaseActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.dismissMenu();
		// With no medical record, the menu is still closed but nothing is started.
		if (activity.adapter.medical != null) {
			PatientMedical entity = activity.adapter.medical;
			Intent followupIntent = new Intent();
			followupIntent.putExtra("arg_name", entity.getName());
			followupIntent.putExtra("arg_avatar", entity.getAvatar());
			followupIntent.putExtra("arg_patient_id", entity.getPatientid());
			followupIntent.putExtra("arg_agent_id", entity.getAgentId());
			followupIntent.putExtra("arg_age", entity.getAge());
			followupIntent.putExtra("arg_gender", entity.getGender());
			// has_service is passed on unchanged from the intent that started PatientCaseActivity,
			// and is null if that intent lacks it.
			followupIntent.putExtra("arg_has_service", activity.getIntent().getStringExtra("has_service"));
			if (!TextUtils.isEmpty(activity.linkFrom)) {
				followupIntent.putExtra("activity_from", activity.linkFrom);
			} else {
				followupIntent.putExtra("activity_from", "4");
			}
			if (TextUtils.isEmpty(entity.getFlowupid())) {
				ComponentName componentName = new ComponentName(v.getContext(), FollowUpTemplateActivity.class);
				followupIntent.setComponent(componentName);
			} else {
				String flowupid = entity.getFlowupid();
				if (!TextUtils.isEmpty(flowupid)) {
					followupIntent.putExtra("arg_followup_id", flowupid);
				}
				String url = entity.getUrl();
				ComponentName componentName;
				// Example: a record with a follow-up id and an empty URL goes to
				// VisitPlanActivity; the same record with a URL goes to FollowUpWebActivity, which
				// gets the URL as the "URL" extra.
				if (TextUtils.isEmpty(url)) {
					componentName = new ComponentName(v.getContext(), VisitPlanActivity.class);
				} else {
					componentName = new ComponentName(v.getContext(), FollowUpWebActivity.class);
					followupIntent.putExtra("URL", url);
				}
				followupIntent.setComponent(componentName);
			}
			activity.startActivity(followupIntent);
		}
	}

}
