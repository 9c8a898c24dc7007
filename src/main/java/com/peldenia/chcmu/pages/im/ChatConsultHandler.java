/*
 * Receives the response to a consult HTTP request for ChatActivity. A network failure removes the
 * loading view, and a successful response is passed to handleConsultResult.
 */
package com.peldenia.chcmu.pages.im;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.ConsultResultEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class ChatConsultHandler extends  HttpResponseHandler<ResponseParams<ConsultResultEntity>> {
    final ChatActivity activity;

    ChatConsultHandler(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(VolleyError t) {
        super.onFailure(t);
        // Only the failure path hides the loading view in this class.
        activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String source, ResponseParams<ConsultResultEntity> result) {
        super.onSuccess(source, result);
        activity.handleConsultResult(result);
    }
}
