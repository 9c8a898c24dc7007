/*
 * Drives the leave-team request for the activity of TeamQuitClickListener. onStart closes the
 * confirm prompt and opens an indeterminate progress dialog. On code "000", onSuccess shows a
 * toast, sets RESULT_OK with an empty intent and finishes the activity; other codes show the
 * server message. onFailure shows a fixed toast text, and onFinish hides the progress dialog.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

/**
 * 退出团队的网络响应处理器
 */
class TeamQuitResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {
	/*
	 * 外部类引用
	 */
	final TeamQuitClickListener quitClickListener;

	TeamQuitResponseHandler(TeamQuitClickListener teamQuitClickListener) {
		this.quitClickListener = teamQuitClickListener;
	}

	@Override
	public void onStart() {
		super.onStart();
		quitClickListener.teamAndGroupActivity.hidePromptDialog();
		// The dialog is stored in the activity's progressDialog field so onFinish can hide it,
		// which relies on onStart having run first.
		quitClickListener.teamAndGroupActivity.progressDialog = ProgressDialog.show(quitClickListener.teamAndGroupActivity, "", "退出团队中...", true);
	}

	@Override
	public void onSuccess(ResponseParams<Object> responseParams) {
		super.onSuccess(responseParams);
		if (responseParams != null && "000".equals(responseParams.getCode())) {
			Toast toast = Toast.makeText(quitClickListener.teamAndGroupActivity, "退团成功", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
			Intent data = new Intent();
			// The caller learns of the quit only through RESULT_OK; the intent carries no extras.
			quitClickListener.teamAndGroupActivity.setResult(Activity.RESULT_OK, data);
			quitClickListener.teamAndGroupActivity.finish();
		} else {
			Toast toast = Toast.makeText(quitClickListener.teamAndGroupActivity, responseParams.getMsg(), Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}
	}

	@Override
	public void onFailure(VolleyError error) {
		super.onFailure(error);
		Toast toast = Toast.makeText(quitClickListener.teamAndGroupActivity, "退团失败", Toast.LENGTH_SHORT);
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast(toast);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		quitClickListener.teamAndGroupActivity.progressDialog.hide();
	}
}
