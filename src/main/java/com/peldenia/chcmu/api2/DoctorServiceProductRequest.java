/*
 * Volley string request for the service-product call, owned by a ServiceManager rather than a
 * RequestController. The URL, HTTP method and listeners go straight to StringRequest, and the form
 * parameters come from the given RequestParams.
 */
package com.peldenia.chcmu.api2;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.RequestParams;

import java.util.Map;

class DoctorServiceProductRequest extends StringRequest {
    final ServiceManager owner;
    final RequestParams requestParams;

    DoctorServiceProductRequest(ServiceManager serviceManager, int method, String url, Response.Listener listener,
                                Response.ErrorListener errorListener, RequestParams requestParams) {
        super(method, url, listener, errorListener);
        this.owner = serviceManager;
        this.requestParams = requestParams;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley reads this map when it builds a POST or PUT body. The myServiceProductUrl key
        // picks which entries of the RequestParams are sent.
        return requestParams.getRequestParams(RequestHelper.afterEquals(ApiPaths.myServiceProductUrl));
    }
}
