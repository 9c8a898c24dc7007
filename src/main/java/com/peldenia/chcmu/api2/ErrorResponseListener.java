/*
 * Reports a failed Volley request: logs its cause, tags it with the method name after '=' in
 * ApiPaths.doctorRegisterPwdUrl, and hands it to RequestHelper.sendError with the controller's
 * handler.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.LlyVolleyError;

class ErrorResponseListener implements Response.ErrorListener {
    final RequestController helper;

    ErrorResponseListener(RequestController helper) {
        this.helper = helper;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(RequestController.TAG,"error: ",error.getCause());
        LlyVolleyError volleyError = new LlyVolleyError(error, RequestHelper.afterEquals(ApiPaths.doctorRegisterPwdUrl));
        // Throws IllegalArgumentException if helper.handler is null.
        RequestHelper.sendError(helper.handler, volleyError);
    }
}
