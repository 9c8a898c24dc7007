/*
 * Posts the doctor-valuation request that ServiceManager.doctorValuation builds. Volley calls
 * getParams when it builds the POST body, so the form fields come from the stored RequestParams at
 * send time rather than at construction.
 */
package com.peldenia.chcmu.api2;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.RequestParams;

import java.util.Map;

class DoctorValuationRequest extends StringRequest {

    final RequestParams requestParams;
    final ServiceManager owner;

    DoctorValuationRequest(ServiceManager serviceManager, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, RequestParams params) {
        super(method, url, listener, errorListener);
        this.owner = serviceManager;
        this.requestParams = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Uses the doctorValuationPatientUrl key, the same one doctorValuation sets on these
        // params and both valuation listeners report under.
        Map<String, String> params = requestParams.getRequestParams(RequestHelper.afterEquals(ApiPaths.doctorValuationPatientUrl));
        return params;
    }
}
