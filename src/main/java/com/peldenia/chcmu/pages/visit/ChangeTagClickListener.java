/*
 * Sends the edited tag of a follow-up to the server when clicked. ChangeTagHandler then reports
 * the result back through the same activity.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.config.ApiUrls;

import java.util.HashMap;

class ChangeTagClickListener implements View.OnClickListener{
	
	final ChangeTagActivity activity;
	
	ChangeTagClickListener(ChangeTagActivity ac){
		activity = ac;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The text is saved on the activity before the request starts, because ChangeTagHandler
		// reads activity.tag to return it. An empty text is not rejected here.
		activity.tag = activity. editText.getText().toString();
		HashMap<String,String> map = new HashMap<>();
		map.put("followupid", activity.followupId);
		map.put("tag",activity.tag);
		// "dmodifytag" is passed together with the follow-up endpoint; the handler receives this
		// listener so it can reach the activity.
		activity.httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/followup", "dmodifytag", map, Object.class, new ChangeTagHandler(this));
	}
	
}
