/*
 * Opens a chat once the upcoming-service request for the case screen answers. ChatActivity turns
 * the DoctorUpcomingEntiry into extras, two more values are added, and the chat starts from the
 * case activity.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.os.Bundle;

import com.norrivia.base.api.ResonseObserver;
import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.pages.im.ChatActivity;

class ChatStartObserver extends ResonseObserver {

	final PatientCaseActivity caseActivity;

	ChatStartObserver(PatientCaseActivity caseActivity) {
		this.caseActivity = caseActivity;
	}

	@Override
	public void onNext(Object object) {
		DoctorUpcomingEntiry patient = (DoctorUpcomingEntiry) object;
		startChat(patient);
	}

	@Override
	public void onCompleted() {

	}

	public void startChat(DoctorUpcomingEntiry response) {
		Bundle bundle = ChatActivity.buildBundleFromDoctorEntity(response);
		// These puts come after the bundle is built, so they replace any values the builder stored
		// under the same keys.
		bundle.putString("arg_service_type", "22");
		bundle.putInt("inChatType", 1);
		Intent intent = new Intent(caseActivity, ChatActivity.class);
		intent.putExtras(bundle);
		caseActivity.startActivity(intent);
	}
}
