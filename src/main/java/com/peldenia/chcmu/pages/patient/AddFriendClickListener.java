/*
 * Reports each tap on the bound view to the analytics agent, then has the phone-number add-friend
 * activity submit using whichever input type that screen currently has.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddFriendClickListener implements View.OnClickListener {

	final AddFriendForPhoneActivity activity;

	AddFriendClickListener(AddFriendForPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.submitByInputType();
	}
}
