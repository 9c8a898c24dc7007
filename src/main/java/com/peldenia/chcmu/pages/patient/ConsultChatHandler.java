/*
 * Handles the reply to a consultation lookup from the patient info screen, showing the loading
 * view while it runs. On code "000" with a doctor entity, it builds the chat extras from that
 * entity, adds a service type and chat mode, and opens the chat screen for a result. Other codes
 * and network failures end in a toast.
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

class ConsultChatHandler extends HttpResponseHandler<ResponseParams<DoctorUpcomingEntiry>> {
    private final PatientInfoActivity_ activity;

    ConsultChatHandler(PatientInfoActivity_ activity) {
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
    public void onSuccess(String responseString, ResponseParams<DoctorUpcomingEntiry> response) {
        super.onSuccess(responseString, response);
        if (response.getCode().equals("000")) {
            DoctorUpcomingEntiry doctor = response.getObj();
            // A null entity opens nothing and shows no message.
            if (doctor != null) {
                Bundle bundle = ChatActivity.buildBundleFromDoctorEntity(doctor);
                // These two extras are written after buildBundleFromDoctorEntity, so they replace
                // any same-named keys it set.
                bundle.putString("arg_service_type", "22");
                bundle.putInt("inChatType", 1);
                Intent i = new Intent(activity, ChatActivity.class);
                i.putExtras(bundle);
                activity.startActivityForResult(i, 8888);

            }
        } else {
            activity.showToast(response.getMsg(),Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.showToast("访问服务器异常！请稍后再试！",Toast.LENGTH_SHORT);
    }
}
