/*
 * Volley error callback for the registration-finish request. It logs the failure's cause and sends
 * the error to the owner's handler, wrapped in an LlyVolleyError tagged with the key
 * RequestHelper.afterEquals gives for doctorRegisterFinishUrl.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.LlyVolleyError;

class DoctorRegInfoErrorListener implements Response.ErrorListener {
    final RequestController owner;

   DoctorRegInfoErrorListener(RequestController requestController) {
       this.owner = requestController;
   }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(RequestController.TAG, "error: ", error.getCause());
        // DoctorRegInfoListener stamps its results with this same key.
        RequestHelper.sendError(owner.handler, new LlyVolleyError(error, RequestHelper.afterEquals(ApiPaths.doctorRegisterFinishUrl)));
    }
}
