/*
 * Handles the patient-info HTTP response for ChatActivity. On code "000" it copies the arrangement
 * flag, follow-up id, service flag, follow-up URL and agent id from the returned entity into the
 * activity's fields; any other code shows the server's message. Transport failures show a fixed
 * error toast.
 */
package com.peldenia.chcmu.pages.im;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.PatientInfoItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class PatientInfoHandler extends HttpResponseHandler<ResponseParams<PatientInfoItemEntity>> {
    final ChatActivity activity;

    PatientInfoHandler(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(ResponseParams<PatientInfoItemEntity> result) {
        super.onSuccess(result);
        // Only "000" counts as success; every other code leaves the activity's fields untouched
        // and shows the message sent with the response.
        if (result.getCode().equals("000")) {
            PatientInfoItemEntity entity = result.getObj();
            activity.visitMode = entity.getIsarranged();
            activity.followUpId = entity.getFlowupid();
            activity.hasService = entity.getHasservice();
            activity.followUpUrl = entity.getUrl();
            activity.agentid=entity.getAgentid();
        } else {
            activity.showToast(result.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError t) {
        super.onFailure(t);
        activity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
    }
}
