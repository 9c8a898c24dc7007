/*
 * Receives the delete-friend API result for PatientCaseActivity: each emitted value is cast to
 * BaseMarker and treated as success, which shows a toast, removes the locally stored patient under
 * the activity's rId, sets RESULT_OK and finishes the activity; completion closes the prompt
 * dialog.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.widget.Toast;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.entities.base.BaseMarker;

class DeleteFriendSubscriber extends ApiResponseObserver {
	
	final PatientCaseActivity activity;
	

	DeleteFriendSubscriber(PatientCaseActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onNext(Object o) {
		onDeleteSuccess((BaseMarker)o);
	}

	@Override
	public void onCompleted() {
		activity.hidePromptDialog();
	}
	
	public void onDeleteSuccess(BaseMarker marker){
		activity.showToast("删除成功！", Toast.LENGTH_SHORT);
		PatientApi.deleteLocalPatient(activity, activity.rId);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
