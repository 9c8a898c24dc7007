/*
 * Handles the response that starts a chat from ShowPatientInfoActivity. A loading view covers the
 * request. A "000" code that carries a doctor entity opens ChatActivity for a result, and other
 * codes or a network failure show a toast.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.pages.im.ChatActivity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class ChatStartHandler extends HttpResponseHandler<ResponseParams<DoctorUpcomingEntiry>> {
    final ShowPatientInfoActivity activity;

    ChatStartHandler(ShowPatientInfoActivity activity) {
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
    public void onSuccess(String s, ResponseParams<DoctorUpcomingEntiry> patientResponseParams) {
        super.onSuccess(s, patientResponseParams);
        if (patientResponseParams.getCode().equals("000")) {
            DoctorUpcomingEntiry data = patientResponseParams.getObj();
            // A "000" response with no obj does nothing visible: no chat opens and no toast
            // appears.
            if (data != null) {
                Bundle bundle = ChatActivity.buildBundleFromDoctorEntity(data);
                // On top of the bundle built from the doctor entity, two fixed extras are added:
                // service type "22" and inChatType 1.
                bundle.putString("arg_service_type", "22");
                bundle.putInt("inChatType", 1);

                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtras(bundle);
                // The activity's result callback receives request code 8888 when ChatActivity
                // returns.
                activity.startActivityForResult(intent, 8888);
            }
        } else {
            activity.showToast(patientResponseParams.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
    }
}
