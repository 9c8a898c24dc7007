/*
 * Success callback for the agreement request. The body Volley delivers is parsed into a
 * ContentEntity by class and wrapped in a BaseResponseParams. That object is stamped with the
 * agreement method key and posted to the owner's handler.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.ContentEntity;
import com.peldenia.chcmu.entities.base.BaseResponseParams;

class ContentListener implements Response.Listener {
   final RequestController owner;


    ContentListener(RequestController requestController) {
        this.owner = requestController;
    }
   @Override
    public void onResponse(Object o) {
        // The cast holds because ContentRequest is a StringRequest.
        handleResponse((String) o);
    }

   public void handleResponse(String response) {
        Log.d(RequestController.TAG, response.toString());
        BaseResponseParams baseResponseParams = new BaseResponseParams();
        // A plain Class is enough here because ContentEntity is not generic. The steps run in
        // order, so a result is sent only if this parse returns.
        baseResponseParams.setObj((ContentEntity) baseResponseParams.parseResponseData(response, ContentEntity.class));
        baseResponseParams.setMethod(RequestHelper.afterEquals(ApiPaths.doctorAgreementUrl));
        RequestHelper.sendResult(owner.handler, baseResponseParams, baseResponseParams.getMethod());
    }
}
