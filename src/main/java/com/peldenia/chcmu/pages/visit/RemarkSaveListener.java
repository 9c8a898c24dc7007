/*
 * Checks and sends a step remark when the save button is clicked. The reply goes to
 * RemarkSaveHandler. An empty field is rejected locally and no request is made.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.base.BaseResultEntity;

import java.util.HashMap;
import java.util.Map;

class RemarkSaveListener implements View.OnClickListener{
	
	final VisitRemarkActivity activity;
	
	RemarkSaveListener(VisitRemarkActivity ac){
		 activity = ac;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Only an empty string is blocked. Text made only of spaces has length above zero and is
		// sent.
		if(activity.mEditText.getText().toString().length() > 0){
			Map<String,String> map = new HashMap<String, String>();
			// The step id comes from the activity, and the remark is sent as "doctortag" with the
			// "dsteptag" action.
			map.put("stepid",activity.stepid);
			map.put("doctortag",activity.mEditText.getText().toString());
			activity.httpPost(ApiUrls.getApiUrlWithSlash()+"app/v1/followup", "dsteptag", map,BaseResultEntity.class, new RemarkSaveHandler(this));
		}else{
			activity.showToast("输入不能为空！",Toast.LENGTH_SHORT);
		}
	}
}
