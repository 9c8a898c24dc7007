/*
 * Reports a failed password-recovery validation call. It logs the Volley cause under
 * RequestController's tag and sends an LlyVolleyError to the owning controller's handler, keyed by
 * doctorFindPwdValidateUrl.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.LlyVolleyError;

class FindPwdValidateErrorListener implements Response.ErrorListener {

    final RequestController owner;

    FindPwdValidateErrorListener(RequestController requestController) {
        this.owner = requestController;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        Log.e(RequestController.TAG, "error: ", volleyError.getCause());
        RequestHelper.sendError(owner.handler, new LlyVolleyError(volleyError, RequestHelper.afterEquals(ApiPaths.doctorFindPwdValidateUrl)));
    }
}
