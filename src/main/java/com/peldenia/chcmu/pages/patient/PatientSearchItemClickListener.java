/*
 * Handles a tap on a search result in PatientIntroSearchActivity, with operateType choosing what
 * the tap does. The confirm and cancel listeners reach the activity through this listener's
 * searchActivity field.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

/**
 * 搜索条目点击监听器
 */
class PatientSearchItemClickListener implements AdapterView.OnItemClickListener {
	/*
	 * 外部类引用
	 */
	final PatientIntroSearchActivity searchActivity;

	PatientSearchItemClickListener(PatientIntroSearchActivity patientIntroSearchActivity) {
		this.searchActivity = patientIntroSearchActivity;
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		VdsAgent.onItemClick(this, adapterView, view, position, arg3);
		// The item is read from the current searchResultAdapter, which SearchTextWatcher replaces
		// on each search that finds results.
		FriendItemEntity temp = searchActivity.searchResultAdapter.getItem(position);
		// For 101, a prompt asks whether to introduce the patient, with IntroConfirmClickListener
		// and IntroCancelClickListener as its buttons. For 100, the patient's rid, name and
		// agentid are put on the activity's own starting intent, returned as the result, and the
		// activity finishes. Other values do nothing.
		if (searchActivity.operateType == 101) {
			searchActivity.showPromptDialog("介绍患者", "是否介绍'" + temp.getName() + "'患者给该医生？", "要介绍", "点错了", new IntroConfirmClickListener(this, temp), new IntroCancelClickListener(this));
		} else if (searchActivity.operateType == 100) {
			Intent data = searchActivity.getIntent();
			data.putExtra("patientRid", temp.getRid());
			data.putExtra("patientName", temp.getName());
			data.putExtra("patientAgentId", temp.getAgentid());
			searchActivity.setResult(Activity.RESULT_OK, data);
			searchActivity.finish();
		}
	}
}
