/*
 * Handles the reply to the password-recovery validation call. It parses the body into
 * BaseResponseParams, tags it with the doctorFindPwdValidateUrl key and sends it to the owning
 * RequestController's inherited handler. A JSONException becomes a ParseError report under the
 * same key.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.BaseResponseParams;
import com.peldenia.chcmu.entities.base.LlyVolleyError;

import org.json.JSONException;

class FindPwdValidateListener implements Response.Listener {

    final RequestController owner;

    FindPwdValidateListener(RequestController requestController) {
        this.owner = requestController;
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes the String body that FindPwdValidateRequest, a StringRequest, delivers.
        handleResponse((String)o);
    }

    public void handleResponse(String response) {

        Log.d(RequestController.TAG, response.toString());
        BaseResponseParams<String> responseParams = null;
        // On a JSONException the handler gets a parse error for the same method.
        try {
            responseParams = new BaseResponseParams<>();
            // This overload returns nothing that is kept, so no setObj follows; the parsed data
            // stays inside responseParams itself.
            responseParams.parseResponseData(response);
            responseParams.setMethod(RequestHelper.afterEquals(ApiPaths.doctorFindPwdValidateUrl));
            // Sending sits inside the try, so when parsing throws, no result is sent and only the
            // catch's error reaches the handler. Only JSONException is caught; other exceptions
            // propagate to Volley.
            RequestHelper.sendResult(owner.handler, responseParams, responseParams.getMethod());
        } catch (JSONException e) {
            e.printStackTrace();
            RequestHelper.sendError(owner.handler, new LlyVolleyError(new ParseError(e), RequestHelper.afterEquals(ApiPaths.doctorFindPwdValidateUrl)));
        }
    }
}
