/*
 * Success callback for the login request. The body Volley delivers is parsed into a UserEntity by
 * class and wrapped in a BaseResponseParams stamped with the doctorLoginUrl key. The result goes
 * to the Handler given at construction, the same one UserInfoErrorListener takes, so one caller
 * receives both outcomes.
 */
package com.peldenia.chcmu.api2;

import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.base.BaseResponseParams;

class UserInfoListener implements Response.Listener {

    final RequestController owner;
    final Handler handler;

    UserInfoListener(RequestController requestController, Handler handler) {
        this.owner = requestController;
        this.handler = handler;
    }

   @Override
    public void onResponse(Object o) {
        // The cast holds because the paired request is a StringRequest, so the delivered object is
        // a String.
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        Log.d(RequestController.TAG, response.toString());
        BaseResponseParams baseResponseParams = new BaseResponseParams();
        baseResponseParams.setObj((UserEntity) baseResponseParams.parseResponseData(response, UserEntity.class));
        baseResponseParams.setMethod(RequestHelper.afterEquals(ApiPaths.doctorLoginUrl));
        // The result goes to the constructor's handler and bypasses the controller. A result is
        // sent only if the parse above returns.
        RequestHelper.sendResult(handler, baseResponseParams, baseResponseParams.getMethod());
    }
}
