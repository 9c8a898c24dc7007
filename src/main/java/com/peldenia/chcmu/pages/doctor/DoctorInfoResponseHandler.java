/*
 * Loads a doctor's details into DoctorInfoActivity_. The loading view shows while the request
 * runs, and a "000" reply is stored in the activity's doctorInfo field and drawn with
 * showDoctorInfo.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.peldenia.chcmu.entities.DoctorGetInfoEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class DoctorInfoResponseHandler extends HttpResponseHandler<ResponseParams<DoctorGetInfoEntity>> {
  final DoctorInfoActivity_ activity;

  DoctorInfoResponseHandler(DoctorInfoActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    super.onStart();
    activity.showLoadingView();
  }

  @Override
  public void onFinish() {
    super.onFinish();
    activity.hideLoadingView();
  }

  @Override
  public void onSuccess(String url, ResponseParams<DoctorGetInfoEntity> result) {
    super.onSuccess(url, result);
    if ("000".equals(result.getCode())) {
      // Storing the reply here is what lets AddFriendClickListener act, since it ignores clicks
      // while doctorInfo is null; a non-"000" reply leaves the earlier value in place.
      activity.doctorInfo = result.getObj();
      activity.showDoctorInfo(activity.doctorInfo);
    } else {
      activity.showToast(result.getMsg(), Toast.LENGTH_SHORT);
    }
  }
}
