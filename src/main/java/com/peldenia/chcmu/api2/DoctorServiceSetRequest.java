/*
 * Volley string request owned by a ServiceManager. The URL, HTTP method and listeners go straight
 * to StringRequest, and the form parameters come from the RequestParams given at construction.
 */
package com.peldenia.chcmu.api2;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.RequestParams;

import java.util.Map;

class DoctorServiceSetRequest extends StringRequest {
    final ServiceManager owner;

    final RequestParams requestParams;


    DoctorServiceSetRequest(ServiceManager serviceManager, int method, String url, Response.Listener listener,
                            Response.ErrorListener errorListener, RequestParams requestParams) {
        super(method, url, listener, errorListener);
        this.owner = serviceManager;
        this.requestParams = requestParams;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley reads this map when it builds a POST or PUT body. Entries are selected with the
        // key RequestHelper.afterEquals gives for myDoctorInfoUrl.
        return requestParams.getRequestParams(RequestHelper.afterEquals(ApiPaths.myDoctorInfoUrl));
    }
}
