/*
 * Reports a failed doctor-brief-info call. It logs the Volley cause under ServiceManager's tag,
 * then sends an LlyVolleyError to the owning ServiceManager's handler. The error is tagged with
 * the myDoctorInfoUrl key that getDoctorBriefInfo also sets on its request params.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.LlyVolleyError;

class DoctorBriefInfoErrorListener implements Response.ErrorListener {

    final ServiceManager owner;

    DoctorBriefInfoErrorListener(ServiceManager serviceManager) {
        this.owner = serviceManager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        Log.e(ServiceManager.TAG, "error: ", volleyError.getCause());
        RequestHelper.sendError(owner.handler, new LlyVolleyError(volleyError, RequestHelper.afterEquals(ApiPaths.myDoctorInfoUrl)));
    }
}
