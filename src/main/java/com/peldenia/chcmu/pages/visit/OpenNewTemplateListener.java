/*
 * Opens the screen for creating a new template from AddTemplateActivity.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenNewTemplateListener implements View.OnClickListener{
	
	final AddTemplateActivity activity;
	
	OpenNewTemplateListener(AddTemplateActivity ac){
		activity = ac;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The intent is built with the application context and started from the activity.
		Intent intent = new Intent(activity.getApplicationContext(), AddNewTemplateActivity.class);
		activity.startActivity(intent);
	}
	
}
