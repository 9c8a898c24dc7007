/*
 * Success callback for the service-product request. The body Volley delivers is parsed through
 * DoctorServiceSetTypeToken into a List of DoctorServiceProductEntity and wrapped in a
 * BaseResponseParams. That object is stamped with the myServiceProductUrl method key and posted to
 * the ServiceManager's handler.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.peldenia.chcmu.entities.base.BaseResponseParams;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;

import java.util.List;

class DoctorServiceSetListener implements Response.Listener {
        final ServiceManager owner;

        DoctorServiceSetListener(ServiceManager serviceManager) {
            this.owner = serviceManager;
        }

        @Override
        public void onResponse(Object o) {
            // The cast holds because the paired request types are StringRequest subclasses.
            handleResponse((String) o);

        }

    public void handleResponse(String response) {
        Log.d(ServiceManager.TAG, response.toString() + "：服务产品");
        BaseResponseParams baseResponseParams = new BaseResponseParams();
        // A TypeToken is needed because a List class alone would lose its element type.
        baseResponseParams.setObj((List) baseResponseParams.parseResponseData(response, new DoctorServiceSetTypeToken().getType()));
        baseResponseParams.setMethod(RequestHelper.afterEquals(ApiPaths.myServiceProductUrl));
        RequestHelper.sendResult(owner.handler, baseResponseParams, baseResponseParams.getMethod());
    }
}
