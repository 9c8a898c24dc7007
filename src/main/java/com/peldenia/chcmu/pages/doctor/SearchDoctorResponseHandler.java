/*
 * Handles a doctor search reply for DiscoverDoctorActivity, showing the loading view while the
 * request runs. On code "000", it stores the result on the activity and, if the result is present,
 * opens DoctorInfoActivity_ for a result with request code 3, passing the rid and doctor user id
 * as extras. Other codes show the server message as a toast.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.peldenia.chcmu.entities.AddFriendForSearchEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class SearchDoctorResponseHandler extends HttpResponseHandler<ResponseParams<AddFriendForSearchEntity>> {

    private final DiscoverDoctorActivity activity;

    SearchDoctorResponseHandler(DiscoverDoctorActivity activity) {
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
            // A null result opens nothing and shows no toast.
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
