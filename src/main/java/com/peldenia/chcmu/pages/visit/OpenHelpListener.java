/*
 * Opens the follow-up help screen from the arrange fragment.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenHelpListener implements View.OnClickListener{
	
	final DoArrangeFragment fragment;
	
	OpenHelpListener(DoArrangeFragment ff){
		fragment = ff;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The fragment's host activity is used as the context, so the fragment must be attached
		// when the click happens.
		Intent help = new Intent(fragment.getActivity(), FollowupHelpAcitivy.class);
    fragment.startActivity(help);
	}
	
}
