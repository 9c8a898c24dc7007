/*
 * Hides the prompt dialog of the new-template screen when its view is clicked.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PromptCloseListener implements View.OnClickListener{
	
	final AddNewTemplateActivity activity;
	
	PromptCloseListener(AddNewTemplateActivity ac){
		activity = ac;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		activity.hidePromptDialog();
	}
	
}
