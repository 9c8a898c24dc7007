/*
 * Success callback for the registration-finish request. The body Volley delivers is parsed into a
 * DoctorRegInfoEntity by class and wrapped in a BaseResponseParams. That object is stamped with
 * the registration-finish method key and posted to the owner's handler.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.DoctorRegInfoEntity;
import com.peldenia.chcmu.entities.base.BaseResponseParams;

class DoctorRegInfoListener implements Response.Listener {
    final RequestController owner;

    DoctorRegInfoListener(RequestController requestController) {
        this.owner = requestController;
    }

    @Override
    public void onResponse(Object o) {
       // The cast holds because DoctorRegInfoRequest is a StringRequest.
       handleResponse((String) o);
    }

    public void handleResponse(String response) {
        Log.d(RequestController.TAG, response.toString());
        BaseResponseParams baseResponseParams = new BaseResponseParams();
        // A plain Class is enough here because DoctorRegInfoEntity is not generic. A result
        // reaches the handler only if this parse returns.
        baseResponseParams.setObj((DoctorRegInfoEntity) baseResponseParams.parseResponseData(response, DoctorRegInfoEntity.class));
        baseResponseParams.setMethod(RequestHelper.afterEquals(ApiPaths.doctorRegisterFinishUrl));
        RequestHelper.sendResult(owner.handler, baseResponseParams, baseResponseParams.getMethod());
    }
}
