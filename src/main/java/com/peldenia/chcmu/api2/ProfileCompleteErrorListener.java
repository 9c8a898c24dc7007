/*
 * Volley error callback for the profile-completion request. It logs the failure's cause at both
 * error and info level, then sends the error to the owner's handler in an LlyVolleyError tagged
 * with the key for doctorDataAuditingUrl.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.LlyVolleyError;

class ProfileCompleteErrorListener implements Response.ErrorListener {

     final RequestController owner;

   ProfileCompleteErrorListener(RequestController requestController) {
       this.owner = requestController;
   }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(RequestController.TAG, "wjp: ", error.getCause());
        Log.i(RequestController.TAG, "wjp: ", error.getCause());
        // ProfileCompleteListener uses this same key for both its results and its parse errors.
        RequestHelper.sendError(owner.handler, new LlyVolleyError(error, RequestHelper.afterEquals(ApiPaths.doctorDataAuditingUrl)));
    }
}
