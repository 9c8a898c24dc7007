/*
 * Handles the server reply to a phone-number friend search, showing the loading view while the
 * request runs. On a reply coded "000" with a non-null result, it returns the found doctor's ids
 * to the calling screen and closes the search activity; other codes show the server message.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.peldenia.chcmu.entities.AddFriendForSearchEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class AddFriendSearchHandler extends HttpResponseHandler<ResponseParams<AddFriendForSearchEntity>> {
    private final AddFriendForPhoneActivity activity;

    AddFriendSearchHandler(AddFriendForPhoneActivity activity) {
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
    public void onSuccess(String responseString, ResponseParams<AddFriendForSearchEntity> response) {
        super.onSuccess(responseString, response);
        if (response.getCode().equals("000")) {
            // The result is stored on the activity even when null, and a null result leaves the
            // screen open with no message.
            activity.searchResult = response.getObj();
            if (activity.searchResult != null) {
                Bundle bundle = new Bundle();
                bundle.putString("doctorUserId", activity.searchResult.getDoctoruserid());
                bundle.putString("rid", activity.searchResult.getRid());
                Intent intent = new Intent();
                // The caller must read the ids from the bundle under the "req" extra, not from
                // top-level extras.
                intent.putExtra("req", bundle);
                activity.setResult(activity.RESULT_OK, intent);
                activity.finish();

            }
        } else {

            activity.showToast(response.getMsg(),Toast.LENGTH_SHORT);
        }
    }
}
