/*
 * Volley error callback for the service-product request. It logs the cause under ServiceManager's
 * tag and sends the error to that manager's handler, wrapped in an LlyVolleyError tagged with the
 * key RequestHelper.afterEquals gives for myServiceProductUrl.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.LlyVolleyError;

 class DoctorServiceSetErrorListener implements Response.ErrorListener {
    final ServiceManager owner;

    DoctorServiceSetErrorListener(ServiceManager serviceManager) {
        this.owner = serviceManager;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(ServiceManager.TAG, "error: ", error.getCause());
        // DoctorServiceSetListener stamps its results with this same key.
        RequestHelper.sendError(owner.handler, new LlyVolleyError(error, RequestHelper.afterEquals(ApiPaths.myServiceProductUrl)));
    }
}
