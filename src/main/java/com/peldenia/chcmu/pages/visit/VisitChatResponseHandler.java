/*
 * Opens a chat from VisitPlanActivity once a request returns a DoctorUpcomingEntiry. onStart and
 * onFinish wrap the loading view. A "000" code with a non-null entity builds ChatActivity's bundle
 * and starts it for a result; any other code toasts the server message.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.pages.im.ChatActivity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class VisitChatResponseHandler extends HttpResponseHandler<ResponseParams<DoctorUpcomingEntiry>> {
    final VisitPlanActivity activity;

    VisitChatResponseHandler(VisitPlanActivity paramVisitPlanActivity) {
        super();
        this.activity = paramVisitPlanActivity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onSuccess(String paramString, ResponseParams<DoctorUpcomingEntiry> paramResponseParams) {
        super.onSuccess(paramString, paramResponseParams);
        if (paramResponseParams.getCode().equals("000")) {
            DoctorUpcomingEntiry localDoctorUpcomingEntiry = paramResponseParams.getObj();
            // A "000" code with a null object does nothing: there is no chat and no toast.
            if (localDoctorUpcomingEntiry != null) {
                Bundle localBundle = ChatActivity.buildBundleFromDoctorEntity(localDoctorUpcomingEntiry);
                // The bundle from buildBundleFromDoctorEntity gets a service type and a chat type
                // added before launch.
                localBundle.putString("arg_service_type", "22");
                localBundle.putInt("inChatType", 1);
                Intent localIntent = new Intent(this.activity, ChatActivity.class);
                localIntent.putExtras(localBundle);
                // VisitPlanActivity's result callback sees request code 8888 when ChatActivity
                // returns.
                this.activity.startActivityForResult(localIntent, 8888);
            }
        } else {
            this.activity.showToast(paramResponseParams.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
