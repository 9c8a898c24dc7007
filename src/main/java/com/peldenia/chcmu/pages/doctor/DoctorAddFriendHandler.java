/*
 * Handles the reply to a request that adds a doctor as a friend. The loading view is shown on
 * start and hidden on finish. Code "000" with a body stores the doctor locally and closes the
 * screen with RESULT_OK. Any "000" reply then shows the request-sent toast. Code "2044" gets its
 * own fixed message, and every other code shows the server message.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.DoctorAddFriendEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class DoctorAddFriendHandler extends HttpResponseHandler<ResponseParams<DoctorAddFriendEntity>> {
    final AddDoctorInfoActivity activity;

    DoctorAddFriendHandler(AddDoctorInfoActivity addDoctorInfoActivity) {
        this.activity = addDoctorInfoActivity;
    }

    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    public void onSuccess(String tag, ResponseParams<DoctorAddFriendEntity> responseParams) {
        super.onSuccess(tag, responseParams);
        if (responseParams.getCode().equals("000")) {
            DoctorAddFriendEntity doctorAddFriendEntity = responseParams.getObj();
            // With a null body nothing is stored and the screen stays open, but the request-sent
            // toast is still shown.
            if (doctorAddFriendEntity != null) {
                FriendShowItemEntity friendShowItemEntity = new FriendShowItemEntity();
                // addDoctor fills the show entity from the server data before both inserts use it.
                friendShowItemEntity.addDoctor(doctorAddFriendEntity);
                // The friend is saved and added to the friend list before setResult(RESULT_OK) and finish
                // run.
                this.activity.friendDbHelper.insertFriendShow(friendShowItemEntity);
                this.activity.friendDbHelper.insertDoctorFriendGroup(friendShowItemEntity);
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.hideLoadingView();
                this.activity.finish();
            }
            // The toast is built with the activity as context and is shown even after finish was
            // called above.
            Toast toast = Toast.makeText(this.activity, "请求已发送!", Toast.LENGTH_SHORT);
            // Toasts are shown through the analytics agent
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else if ("2044".equals(responseParams.getCode())) {
            this.activity.showToast("已添加过该医生好友，请等待确认！", Toast.LENGTH_SHORT);
        } else {
            this.activity.showToast(responseParams.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
