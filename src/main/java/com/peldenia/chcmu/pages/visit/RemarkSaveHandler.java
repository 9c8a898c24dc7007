/*
 * Handles the reply to saving a step remark, which RemarkSaveListener starts. It reaches
 * VisitRemarkActivity through that listener and shows the loading view while the request runs. On
 * success it returns the remark to the caller, shows a toast, and closes the screen.
 */
package com.peldenia.chcmu.pages.visit;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseResultEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class RemarkSaveHandler extends HttpResponseHandler<ResponseParams<BaseResultEntity>>{
	
	final RemarkSaveListener listener;
	
	RemarkSaveHandler(RemarkSaveListener l){
		listener = l;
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
	public void onSuccess(String s, ResponseParams<BaseResultEntity> responseParams) {
		super.onSuccess(s, responseParams);
		if(responseParams.getCode().equals("000")){
			Intent data = new Intent();
			// The remark is read from the edit field now, when the reply arrives, not at the
			// moment of sending. Text typed during the request would therefore be returned.
			data.putExtra("remark", listener.activity.mEditText.getText().toString());
			listener.activity.setResult(Activity.RESULT_OK,data);
			listener.activity.showToast("修改成功!", Toast.LENGTH_SHORT);
			listener.activity.finish();
		}else{
			
			// Any code other than "000" shows the server's message and keeps the screen open, so
			// the user can try again.
			listener.activity.showToast(responseParams.getMsg(),Toast.LENGTH_SHORT);
		}
	}
	
	@Override
	public void onFailure(VolleyError volleyError) {
		super.onFailure(volleyError);
		// A network or HTTP error shows a fixed message. The loading view is still hidden by
		// onFinish.
		listener.activity.showToast("访问服务器异常！请稍后再试！",Toast.LENGTH_SHORT);
	}
	
}
