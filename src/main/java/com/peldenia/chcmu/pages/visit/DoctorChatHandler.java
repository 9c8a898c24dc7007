/*
 * Handles the response that fetches a doctor to chat with, and on success opens ChatActivity from
 * FollowUpWebActivity with a bundle built from the returned doctor, while the loading view covers
 * the request from start to finish.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.pages.im.ChatActivity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class DoctorChatHandler extends HttpResponseHandler<ResponseParams<DoctorUpcomingEntiry>> {
    final FollowUpWebActivity activity;

    DoctorChatHandler(FollowUpWebActivity activity) {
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
    public void onSuccess(String response, ResponseParams<DoctorUpcomingEntiry> entities) {
        super.onSuccess(response, entities);
        // On code "000" with a null doctor object nothing happens; on any other code the server
        // message is shown as a short toast.
        if (entities.getCode().equals("000")) {// 成功
            DoctorUpcomingEntiry doctorUpcomingEntiry = entities.getObj();
            if (doctorUpcomingEntiry != null) {
                // The bundle built by ChatActivity is extended with a service type of "22" and an
                // inChatType of 1 before launch.
                Bundle bundle = ChatActivity.buildBundleFromDoctorEntity(doctorUpcomingEntiry);
                bundle.putString("arg_service_type", "22");
                bundle.putInt("inChatType", 1);

                Intent intent = new Intent(activity.getApplicationContext(), ChatActivity.class);
                intent.putExtras(bundle);

                // Started for result with request code 8888, so the chat's result returns to
                // FollowUpWebActivity.
                activity.startActivityForResult(intent, 8888);
            }
        } else {
            activity.showToast(entities.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
