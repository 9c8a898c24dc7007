/*
 * Success callback for the patient-evaluation request. The body Volley delivers is parsed through
 * PatientValuationTypeToken into one PatientValuationEntity and wrapped in a BaseResponseParams.
 * That object is stamped with the myPatientEvaluationUrl method key and posted to the
 * ServiceManager's handler.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.PatientValuationEntity;
import com.peldenia.chcmu.entities.base.BaseResponseParams;

class PatientValuationListener implements Response.Listener {
        final ServiceManager owner;

        PatientValuationListener(ServiceManager serviceManager) {
            this.owner = serviceManager;
        }
        @Override
        public void onResponse(Object o) {
            // The cast holds because PatientValuationRequest is a StringRequest.
            handleResponse((String) o);
        }

    public void handleResponse(String response) {
        Log.d(ServiceManager.TAG, "pingjia:" + response.toString());
        BaseResponseParams baseResponseParams = new BaseResponseParams();
        // The token names a single entity, so the cast here is to PatientValuationEntity and not
        // to a List. A result is sent only if the parse returns.
        baseResponseParams.setObj((PatientValuationEntity) baseResponseParams.parseResponseData(response, new PatientValuationTypeToken().getType()));
        baseResponseParams.setMethod(RequestHelper.afterEquals(ApiPaths.myPatientEvaluationUrl));
        RequestHelper.sendResult(owner.handler, baseResponseParams, baseResponseParams.getMethod());
    }
}
