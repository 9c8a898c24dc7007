/*
 * Observer for the doctor's service products request on the new service screen. A response is
 * handed to bindServices, an error hides the whole root view, and both paths hide the loading
 * view.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.norrivia.http.ResultResponse;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.DoctorPreServiceProductEntity;

import java.util.List;

// 请求医生服务信息返回
class DoctorPreServiceProductObserver extends
		ApiResponseObserver<ResultResponse<List<DoctorPreServiceProductEntity>>> {
	final NewMyServiceActivity  activity;

	DoctorPreServiceProductObserver(NewMyServiceActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable ex) {
		// super.onError runs first; the root layout is then hidden rather than an error view being
		// shown.
		super.onError(ex);
        activity.mRoot.setVisibility(View.GONE);
        activity.hideLoadingView();
	}

	@Override
	public void onNext(
			ResultResponse<List<DoctorPreServiceProductEntity>> response) {
        activity.bindServices(response);
        activity.hideLoadingView();
	}
}
