/*
 * Handles the server reply to a friend-delete request from DoctorInfoActivity_ and drives that
 * activity through loading, cleanup and closing. onStart closes the confirmation prompt and shows
 * the loading view, and onFinish hides it again. onSuccess branches on the reply code. On "000"
 * the friend is removed through the activity's database helper and DoctorFriendApi, then a result
 * intent is set and the activity finishes. On "2045" the same result is set and the activity
 * finishes, but without the local removals. Any other code only shows the server message.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.peldenia.chcmu.api.DoctorFriendApi;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.sql.SQLException;

class DoctorDeleteResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final DoctorInfoActivity_ activity;
    DoctorDeleteResponseHandler(DoctorInfoActivity_ activity){
        this.activity = activity;

    }

        @Override
        public void onStart() {
            super.onStart();
            activity.hidePromptDialog();
            activity.showLoadingView();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            activity.hideLoadingView();
        }

        @Override
        public void onSuccess(ResponseParams<Object> obj) {
            super.onSuccess(obj);
            if ("000".equals(obj.getCode())) {
                // Local removal needs a non-empty rid, so a null friendInfo or an empty rid skips
                // it.
                if(activity.friendInfo != null && !TextUtils.isEmpty(activity.friendInfo.getRid())) {
                    activity.dbHelper.deleteFriendByRid(activity.friendInfo);
                }
                if(activity.doctorInfo != null && !TextUtils.isEmpty(activity.doctorInfo.getRid())) {

                    // An SQLException from this removal is only printed, so the success toast and
                    // the result still follow.
                    try {
                        DoctorFriendApi.deleteFriendsByRid(activity.getApplicationContext(), activity.doctorInfo.getRid());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                activity.showToast("删除成功！", Toast.LENGTH_SHORT);
                Intent i = new Intent();
                i.putExtra("DELETE_OK", true);
                // When friendInfo is null no result is set, yet the activity still finishes below.
                if(activity.friendInfo != null) {
                    // A non-null count other than "0" returns result code 18 with the doctor's
                    // user id; null or "0" returns RESULT_OK. For example, count "3" gives 18 plus
                    // doctorUserId, and count "0" gives RESULT_OK with only DELETE_OK.
                    if(activity.friendInfo.getDoctorMessageCount() != null && !activity.friendInfo.getDoctorMessageCount().equals("0")) {
                        i.putExtra("doctorUserId", activity.friendInfo.getDoctoruserid());
                        activity.setResult(18, i);
                    } else {
                        activity.setResult(Activity.RESULT_OK, i);
                    }
                }
                activity.finish();
            } else if ("2045".equals(obj.getCode())){
                activity.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                Intent i = new Intent();
                i.putExtra("DELETE_OK", true);
                if(activity.friendInfo != null) {
                    if(activity.friendInfo.getDoctorMessageCount() != null && !activity.friendInfo.getDoctorMessageCount().equals("0")) {
                        i.putExtra("doctorUserId", activity.friendInfo.getDoctoruserid());
                        activity.setResult(18, i);
                    } else {
                        activity.setResult(Activity.RESULT_OK, i);
                    }
                }
                activity.finish();
            } else {
                // Any other code keeps the screen open and only shows the message.
                activity.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
            }
        }
}
