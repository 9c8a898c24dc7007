/*
 * Handles the server reply to adding a contact as a doctor friend from ContactActivity, and wraps
 * the request in the activity's loading view. On "000" with a non-null friend, it stores the
 * friend on the activity and saves a local row in the doctor-friend group. It also returns the
 * friend's rid and doctor user id as the result, marks the selected contact and closes the screen.
 * A "000" reply with no object does nothing further, and any other code shows the server's
 * message.
 */
package com.peldenia.chcmu.pages.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.peldenia.chcmu.entities.DoctorAddFriendEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class AddDoctorResponseHandler extends HttpResponseHandler<ResponseParams<DoctorAddFriendEntity>> {
    final ContactActivity activity;

    AddDoctorResponseHandler(ContactActivity contactActivity) {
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

    public void onSuccess(String response, ResponseParams<DoctorAddFriendEntity> params) {
        super.onSuccess(response, params);
        if (params.getCode().equals("000")) {
            this.activity.doctorFriend = params.getObj();

            if (this.activity.doctorFriend != null) {
                FriendShowItemEntity friend = new FriendShowItemEntity();
                friend.setRid(this.activity.doctorFriend.getRid());
                friend.setName(this.activity.doctorFriend.getName());
                friend.setPhoto(this.activity.doctorFriend.getPhoto());
                friend.setRelaid(this.activity.doctorFriend.getRelaid());
                friend.setDoctoruserid(this.activity.doctorFriend.getDoctoruserid());
                friend.setHospname(this.activity.doctorFriend.getHospname());
                // New doctor friends are placed locally in group "-1", named for doctor friends,
                // with group type "2", the value of GROUP_TYPE_DOCTOR in ContactActivity.
                friend.setGroupid("-1");
                friend.setGroupName("医生好友");
                friend.setGroupType("2");

                // The ids travel in a Bundle stored under the extra "req", with the keys "rid" and
                // "doctorUserId".
                Bundle bundle = new Bundle();
                bundle.putString("rid", this.activity.doctorFriend.getRid());
                bundle.putString("doctorUserId", this.activity.doctorFriend.getDoctoruserid());
                Intent intent = new Intent();
                intent.putExtra("req", bundle);

                // Set before finish() so the caller gets RESULT_OK with the ids.
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.dbHelper.insertFriendNoPinyin(friend);
                this.activity.showToast("添加医生发送请求成功！", Toast.LENGTH_SHORT);

                // Sets the contact's register value to "2", and later taps on that contact only
                // show the already-added toast.
                this.activity.markContactRegistered(this.activity.selectedContact);
                this.activity.finish();
            }

        } else {
            this.activity.showToast(params.getMsg(), Toast.LENGTH_SHORT);
        }

    }
}
