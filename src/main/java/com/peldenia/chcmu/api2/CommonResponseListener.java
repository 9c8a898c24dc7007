/*
 * Success callback for the doctorFindPwdUrl call, for a response that carries no typed payload.
 * The body Volley delivers is parsed by the one-argument parseResponseData, stamped with the
 * method key and posted to the owner's handler. Since that parse can throw JSONException, the
 * error path sends a Volley-style failure tagged with the same key. The handler therefore gets
 * exactly one message per response, either a result or an error.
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

class CommonResponseListener implements Response.Listener {
    final RequestController owner;

    CommonResponseListener(RequestController requestController) {
        this.owner = requestController;
    }

    @Override
    public void onResponse(Object o) {
        // The cast holds because CommonRequest is a StringRequest.
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
      Log.d(RequestController.TAG, response.toString());
        BaseResponseParams baseResponseParams;
        // On a JSONException the handler gets a parse error for the same method.
        try {
            baseResponseParams = new BaseResponseParams();
            // setObj is never called here, so the result carries only what this parse itself
            // stores in BaseResponseParams.
            baseResponseParams.parseResponseData(response);
            baseResponseParams.setMethod(RequestHelper.afterEquals(ApiPaths.doctorFindPwdUrl));
            RequestHelper.sendResult(owner.handler, baseResponseParams, baseResponseParams.getMethod());
        } catch (JSONException e) {
            e.printStackTrace();
            // Wrapping the JSONException in Volley's ParseError lets the handler treat it like any
            // other request failure.
            RequestHelper.sendError(owner.handler, new LlyVolleyError(new ParseError(e), RequestHelper.afterEquals(ApiPaths.doctorFindPwdUrl)));
        }
    }
}
