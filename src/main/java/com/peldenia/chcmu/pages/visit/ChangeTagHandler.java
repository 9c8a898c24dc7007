/*
 * Handles the reply to the tag-change request that ChangeTagClickListener starts. It reaches the
 * activity through that listener, showing the loading view while the request runs. On success it
 * returns the new tag to the caller and closes the screen.
 */
package com.peldenia.chcmu.pages.visit;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class ChangeTagHandler extends HttpResponseHandler<ResponseParams<Object>>{
	
	final ChangeTagClickListener listener;
	
	ChangeTagHandler(ChangeTagClickListener clickListener){
		listener = clickListener;
	}
	
	@Override
	public void onStart() {
		super.onStart();
    listener.activity.showLoadingView();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
    listener.activity.hideLoadingView();
	}
	
	@Override
	public void onSuccess(String s, ResponseParams<Object> objectResponseParams) {
		super.onSuccess(s, objectResponseParams);
		if ("000".equals(objectResponseParams.getCode())) {
			listener.activity.showToast("备注修改成功", Toast.LENGTH_SHORT);
			// The caller receives RESULT_OK with the saved tag under "arg_tag". That value is the
			// one stored on click, not whatever the field holds now.
			listener.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("arg_tag", listener.activity.tag));
			listener.activity.finish();
		} else {
			// On failure the screen stays open, so the user can submit again.
			listener.activity.showToast("备注修改失败，请重新提交！", Toast.LENGTH_SHORT);
		}
	}
}
