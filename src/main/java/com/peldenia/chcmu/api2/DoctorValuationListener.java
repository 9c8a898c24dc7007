/*
 * Handles a successful doctor-valuation reply. It parses the body into a list of
 * DoctorValuationListEntity, wraps the list in BaseResponseParams under the
 * doctorValuationPatientUrl key and sends it to the owning ServiceManager's handler.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.DoctorValuationListEntity;
import com.peldenia.chcmu.entities.base.BaseResponseParams;

import java.util.List;

class DoctorValuationListener implements Response.Listener {

    final ServiceManager owner;

    DoctorValuationListener(ServiceManager serviceManager) {
        this.owner = serviceManager;
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes the String body a StringRequest such as DoctorValuationRequest
        // delivers.
        handleResponse((String)o);
    }

    public void handleResponse(String response) {
        Log.d(ServiceManager.TAG, "pingjia:" + response.toString());
        BaseResponseParams<List<DoctorValuationListEntity>> responseParams = new BaseResponseParams<>();
        // A class literal cannot carry the List element type, so the DoctorValuationTypeToken
        // subclass supplies the full generic type to the parser.
        List<DoctorValuationListEntity> value = responseParams.parseResponseData(response, new DoctorValuationTypeToken(this).getType());
        responseParams.setObj(value);
        responseParams.setMethod(RequestHelper.afterEquals(ApiPaths.doctorValuationPatientUrl));
        RequestHelper.sendResult(owner.handler, responseParams, responseParams.getMethod());
    }
}
