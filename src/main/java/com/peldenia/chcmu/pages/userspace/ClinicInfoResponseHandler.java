/*
 * Loads clinic info for the doctor home page and shows the loading view from start to finish.
 */
package com.peldenia.chcmu.pages.userspace;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.ClinicInfoEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

// 网络回调
class ClinicInfoResponseHandler extends
		HttpResponseHandler<ResponseParams<ClinicInfoEntity>> {
	final DoctorHomePageActivity activity;

	ClinicInfoResponseHandler(DoctorHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoadingView();
	}

	@Override
	public void onSuccess(ResponseParams<ClinicInfoEntity> result) {
		super.onSuccess(result);
		String code = result.getCode();
		// Only code "000" counts as success. Any other code shows the server's message in a short
		// toast instead of rendering the info.
		if ("000".equals(code)) {
			activity.showClinicInfo(result.getObj());// 网络数据显示
		} else {
			activity.showToast(result.getMsg(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(VolleyError error) {
		super.onFailure(error);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoadingView();
	}
}
