/*
 * Handles the reply to accepting a team advisory order. While the request runs, the activity shows
 * its loading view. On a "000" reply, the advisory's patient and order data are copied into a
 * DoctorUpcomingEntiry. ChatActivity turns that entry into a bundle, which is used to open the
 * chat screen for a result. Other codes show an error toast.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.pages.im.ChatActivity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class TeamAnswerOrderResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {
    private final TeamAnswerOrderClickListener parent;

    TeamAnswerOrderResponseHandler(TeamAnswerOrderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        super.onStart();
        parent.activity.showLoadingView();
    }

    @Override
    public void onSuccess(String content, ResponseParams<Object> response) {
        super.onSuccess(content, response);
        if ("000".equals(response.getCode())) {
            parent.activity.showToast(R.string.do_order_scucess, Toast.LENGTH_SHORT);
            DoctorUpcomingEntiry upcomingEntiry = new DoctorUpcomingEntiry();
            upcomingEntiry.setPatientage(parent.activity.advisoryEntity.getPatientage());
            upcomingEntiry.setPatientname(parent.activity.advisoryEntity.getPatientname());
            upcomingEntiry.setPatientid(parent.activity.advisoryEntity.getPatientid());
            upcomingEntiry.setPatientsex(parent.activity.advisoryEntity.getPatientsex());
            upcomingEntiry.setPatientphoto(parent.activity.advisoryEntity.getPatientphoto());
            upcomingEntiry.setServicedetailid(parent.activity.advisoryEntity.getServicedetailid());
            upcomingEntiry.setAgentid(parent.activity.advisoryEntity.getAgentid());
            // The upcoming entry's date comes from the advisory's time value.
            upcomingEntiry.setDate(parent.activity.advisoryEntity.getTime());
            upcomingEntiry.setStatus("1");// 已接单
            upcomingEntiry.setCode("teamservice");
            upcomingEntiry.setOrderid(parent.activity.advisoryEntity.getOrderid());
            upcomingEntiry.setIschat("0");// 默认没有聊天

            Bundle bundle = ChatActivity.buildBundleFromDoctorEntity(upcomingEntiry);
            Intent intent = new Intent(parent.activity, ChatActivity.class);
            // The extra "doctorQuikAnswer" is set to 1001, and the chat is started with request
            // code 9001.
            intent.putExtra("doctorQuikAnswer", 1001);
            intent.putExtras(bundle);
            parent.activity.startActivityForResult(intent, 9001);
        } else {
            // Picks the toast by the code's length. A four-character code shows the server's own
            // message, a five-character code shows the generic server error string, and any other
            // length shows nothing.
            if (response.getCode().length() == 4) {
                parent.activity.showToast(response.getMsg(), Toast.LENGTH_SHORT);
            } else if (response.getCode().length() == 5) {
                parent.activity.showToast(parent.activity.getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Hides the loading view that onStart showed.
        parent.activity.hideLoadingView();
    }
}
