/*
 * Confirm button of the introduce-patient prompt that PatientSearchItemClickListener shows for one
 * chosen FriendItemEntity. It closes the prompt, builds a SendMessageForPatientEntity and hands it
 * to sendReferralRequest on the search activity.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.SendMessageForPatientEntity;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

/**
 * 确认点击监听器
 */
class IntroConfirmClickListener implements View.OnClickListener {
	/*
	 * 外部类引用
	 */
	final PatientSearchItemClickListener itemClickListener;
	/**
	 * The search result the prompt was opened for; its rid and agentid identify the patient in the
	 * request.
	 */
	final FriendItemEntity friendItem;

	IntroConfirmClickListener(PatientSearchItemClickListener patientSearchItemClickListener, FriendItemEntity friendItemEntity) {
		this.itemClickListener = patientSearchItemClickListener;
		this.friendItem = friendItemEntity;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		itemClickListener.searchActivity.hidePromptDialog();
		SendMessageForPatientEntity sendMessageForPatientEntity = new SendMessageForPatientEntity();
		sendMessageForPatientEntity.setRid(friendItem.getRid());
		sendMessageForPatientEntity.setAgentid(friendItem.getAgentid());
		// The target doctor comes from the search activity's doctoruserid, not from the friend
		// item.
		sendMessageForPatientEntity.setDestdoctoruserid(itemClickListener.searchActivity.doctoruserid);
		itemClickListener.searchActivity.sendReferralRequest(sendMessageForPatientEntity);
	}
}
