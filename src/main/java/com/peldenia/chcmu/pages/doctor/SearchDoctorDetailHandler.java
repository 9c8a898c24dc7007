/*
 * Handles the lookup of one doctor from the search screen. On code "000" with a body, it stores
 * addFriendEntity and opens DoctorInfoActivity_ for a result with request code 3. A null body does
 * nothing, and other codes show the server message.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.peldenia.chcmu.entities.AddFriendForSearchEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class SearchDoctorDetailHandler extends HttpResponseHandler<ResponseParams<AddFriendForSearchEntity>> {
    final SearchDoctorResultActivity activity;

    SearchDoctorDetailHandler(SearchDoctorResultActivity searchDoctorResultActivity) {
        this.activity = searchDoctorResultActivity;
    }

    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    public void onSuccess(String tag, ResponseParams<AddFriendForSearchEntity> responseParams) {
        super.onSuccess(tag, responseParams);
        if (responseParams.getCode().equals("000")) {
            this.activity.addFriendEntity = responseParams.getObj();
            if (this.activity.addFriendEntity != null) {
                Bundle bundle = new Bundle();
                bundle.putString("rid", this.activity.addFriendEntity.getRid());
                bundle.putString("doctorUserId", this.activity.addFriendEntity.getDoctoruserid());
                // The rid and doctorUserId keys match those sent by DoctorResultClickListener, so
                // the profile screen gets the same input from both paths.
                this.activity.startActivityForResult(new Intent(this.activity, DoctorInfoActivity_.class).putExtras(bundle), 3);
                return;
            }
            return;
        }
        this.activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
    }
}
