/*
 * Posts the password-registration request built by RequestController.registerPwd. Volley calls
 * getParams for the POST body, which turns the stored RequestParams into form fields under the
 * doctorRegisterPwdUrl key, the same key registerPwd sets.
 */
package com.peldenia.chcmu.api2;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.RequestParams;

import java.util.Map;

class RegisterPwdRequest extends StringRequest {

    final RequestParams requestParams;
    final RequestController owner;

    RegisterPwdRequest(RequestController requestController, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, RequestParams parmas) {
        super(method, url, listener, errorListener);
        this.owner = requestController;
        this.requestParams = parmas;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = requestParams.getRequestParams(RequestHelper.afterEquals(ApiPaths.doctorRegisterPwdUrl));
        return params;
    }
}
