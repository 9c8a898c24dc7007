/*
 * Builds a Volley string request whose form parameters come from a RequestParams object, asked for
 * with the method name after '=' in ApiPaths.doctorLoginUrl.
 */
package com.peldenia.chcmu.api2;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.RequestParams;

import java.util.Map;

class ParamRequest extends StringRequest {

    final RequestController helper;
    final RequestParams requestParams;

    ParamRequest(RequestController helper, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, RequestParams params) {
        super(method, url, listener, errorListener);
        this.helper = helper;
        this.requestParams = params;
    }

    /**
     * Volley calls this when it encodes the body of a POST or PUT request, so the parameters are
     * computed when the request is sent.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return requestParams.getRequestParams(RequestHelper.afterEquals(ApiPaths.doctorLoginUrl));
    }
}
