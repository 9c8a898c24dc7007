/*
 * Volley error callback for the audit-list request. It logs the failure's cause and sends the
 * error to the owning controller's handler, wrapped in an LlyVolleyError tagged with the key
 * RequestHelper.afterEquals gives for the audit-list URL.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.LlyVolleyError;

class AuditInfoErrorListener implements Response.ErrorListener {
   final  RequestController owner;


    AuditInfoErrorListener(RequestController requestController) {
        this.owner = requestController;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.i(RequestController.TAG, "onErrorResponse: ", error.getCause());
        // AuditInfoListener uses this same key for results, so the handler can pair a failure with
        // its request.
        RequestHelper.sendError(owner.handler, new LlyVolleyError(error, RequestHelper.afterEquals(ApiPaths.doctorDataAuditingListUrl)));
    }
}
