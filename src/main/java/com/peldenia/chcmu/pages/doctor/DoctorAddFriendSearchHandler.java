/*
 * Handles a doctor search reply for DoctorAddFriendActivity, showing the loading view while the
 * request runs. On response code "000", it stores the result on the activity and, if the result is
 * present, passes its rid and doctor user id in a Bundle to DoctorInfoActivity_, which is started
 * for a result with request code 3. Other codes show the server message as a toast.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.peldenia.chcmu.entities.AddFriendForSearchEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class DoctorAddFriendSearchHandler extends HttpResponseHandler<ResponseParams<AddFriendForSearchEntity>> {

    private final DoctorAddFriendActivity activity;

    DoctorAddFriendSearchHandler(DoctorAddFriendActivity activity) {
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
    public void onSuccess(String content, ResponseParams<AddFriendForSearchEntity> response) {
        super.onSuccess(content, response);
        if (response.getCode().equals("000")) {
            activity.searchResult = response.getObj();
            // A null result ends quietly: no screen opens and no toast is shown.
            if (activity.searchResult != null) {
                Bundle bundle = new Bundle();
                bundle.putString("rid", activity.searchResult.getRid());
                bundle.putString("doctorUserId", activity.searchResult.getDoctoruserid());
                Intent intent2 = new Intent(activity, DoctorInfoActivity_.class);
                intent2.putExtras(bundle);
                activity.startActivityForResult(intent2, 3);
            }
        } else {
            activity.showToast(response.getMsg(),Toast.LENGTH_SHORT);
        }
    }

}
