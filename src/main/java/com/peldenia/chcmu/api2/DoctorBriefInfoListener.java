/*
 * Handles a successful doctor-brief-info reply. It parses the body into a DoctorBriefInfoEntity,
 * wraps it in BaseResponseParams under the myDoctorInfoUrl key and sends it to the owning
 * ServiceManager's handler.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.DoctorBriefInfoEntity;
import com.peldenia.chcmu.entities.base.BaseResponseParams;

class DoctorBriefInfoListener implements Response.Listener {

    final ServiceManager owner;

    DoctorBriefInfoListener(ServiceManager serviceManager) {
        this.owner = serviceManager;
    }

    @Override
    public void onResponse(Object o) {
        // The raw Listener type delivers Object, and this cast assumes a String body, as a
        // StringRequest delivers; any other response type throws ClassCastException here.
        handleResponse((String)o);
    }

    public void handleResponse(String response) {
        Log.i(ServiceManager.TAG, response.toString()+"xxxf:");
        BaseResponseParams<DoctorBriefInfoEntity> responseParams = new BaseResponseParams<>();
        DoctorBriefInfoEntity value = responseParams.parseResponseData(response, DoctorBriefInfoEntity.class);
        responseParams.setObj(value);
        responseParams.setMethod(RequestHelper.afterEquals(ApiPaths.myDoctorInfoUrl));
        // The method key set just above is read back as the routing argument, so the result
        // carries the same key as the matching error listener uses.
        RequestHelper.sendResult(owner.handler, responseParams, responseParams.getMethod());
    }
}
