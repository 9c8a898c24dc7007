/*
 * Handles the network reply to an add-friend request for AddFriendForPhoneActivity. The activity's
 * loading view stays up from onStart until onFinish. onSuccess branches on the reply's code
 * string: it stores the returned entity on the activity and opens PatientCaseActivity for it, or
 * passes the reply object to showInvitePrompt, or shows the server message as a toast.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.widget.Toast;

import com.peldenia.chcmu.entities.PatiendAddFriendEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

/**
 * 添加朋友时的网络结果处理
 */
class AddFriendResponseHandler extends HttpResponseHandler<ResponseParams<PatiendAddFriendEntity>> {
	/*
	 * 外层类引用
	 */
	final AddFriendForPhoneActivity addFriendActivity;

	AddFriendResponseHandler(AddFriendForPhoneActivity addFriendForPhoneActivity) {
		this.addFriendActivity = addFriendForPhoneActivity;
	}

	@Override
	public void onStart() {
		super.onStart();
		addFriendActivity.showLoadingView();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		addFriendActivity.hideLoadingView();
	}

	@Override
	public void onSuccess(String url, ResponseParams<PatiendAddFriendEntity> responseParams) {
		super.onSuccess(url, responseParams);
		// The entity is written to the activity before the null check, so a "000" reply with no
		// object still clears patientFriendEntity and opens nothing.
		if (responseParams.getCode().equals("000")) {
			addFriendActivity.patientFriendEntity = responseParams.getObj();
			if (addFriendActivity.patientFriendEntity != null) {
				addFriendActivity.showToast("添加成功",Toast.LENGTH_SHORT);
				// The case page is keyed by the returned entity's patient id and built with the
				// application context.
				Intent intent = PatientCaseActivity.intentForPatientId(addFriendActivity.getApplicationContext(), addFriendActivity.patientFriendEntity.getPatientid());
				addFriendActivity.startActivity(intent);
			}
		}else if(responseParams.getCode().equals("2002")){
			addFriendActivity.showInvitePrompt(responseParams.getObj());
		} else {
			addFriendActivity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
		}
	}
}
