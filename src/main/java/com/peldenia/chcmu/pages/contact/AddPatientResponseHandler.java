/*
 * Handles the server reply to adding a contact as a patient friend, under the activity's loading
 * view. Code "1011" marks the selected contact as added. "000" keeps the returned entity on the
 * activity and reloads local friends on a background thread, and any other code shows the server's
 * message.
 */
package com.peldenia.chcmu.pages.contact;

import android.widget.Toast;

import com.peldenia.chcmu.entities.PatiendAddFriendEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class AddPatientResponseHandler extends HttpResponseHandler<ResponseParams<PatiendAddFriendEntity>> {
    final ContactActivity activity;

    AddPatientResponseHandler(ContactActivity contactActivity) {
        this.activity = contactActivity;
    }

    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    public void onSuccess(String response, ResponseParams<PatiendAddFriendEntity> params) {
        super.onSuccess(response, params);
        if ("1011".equals(params.getCode())) {
            this.activity.markContactRegistered(this.activity.selectedContact);

        } else if (params.getCode().equals("000")) {
            // loadLocalFriends reports back through friendsHandler with message 4113 or 4114.
            this.activity.patientFriend = params.getObj();
            this.activity.loadLocalFriends();

        } else {
            this.activity.showToast(params.getMsg(), Toast.LENGTH_SHORT);
        }

    }
}
