/*
 * Posts the password-recovery validation request that RequestController.findPwdValidate builds.
 * Volley calls getParams when it builds the POST body, so the form fields come from the stored
 * RequestParams.
 */
package com.peldenia.chcmu.api2;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.RequestParams;

import java.util.Map;

class FindPwdValidateRequest extends StringRequest {

    final RequestParams requestParams;
    final RequestController owner;

    FindPwdValidateRequest(RequestController requestController, int method, String url, Response.Listener listener, Response.ErrorListener errorListener,
                            RequestParams parmas) {
        super(method, url, listener, errorListener);
        this.owner = requestController;
        this.requestParams = parmas;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Uses the doctorFindPwdValidateUrl key, the same one findPwdValidate sets on these params
        // and the validation listeners report under.
        Map<String, String> params = requestParams.getRequestParams(RequestHelper.afterEquals(ApiPaths.doctorFindPwdValidateUrl));
        return params;
    }
}
