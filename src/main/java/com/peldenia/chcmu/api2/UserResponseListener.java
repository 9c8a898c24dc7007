/*
 * Handles a successful Volley string response: logs it, parses it into a UserEntity through
 * BaseResponseParams, labels the result with the method name after '=' in
 * ApiPaths.doctorRegisterPwdUrl, and posts it to the controller's handler as a success message.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.base.BaseResponseParams;

class UserResponseListener implements Response.Listener {
    final RequestController helper;

    UserResponseListener(RequestController helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(Object response) {
        // StringRequest delivers a String, so the cast holds for requests built from it; any other
        // type throws ClassCastException.
        handleUserResponse((String) response);
    }

    public void handleUserResponse(String response) {
        /*********************处理返回数据的数据********************/
        Log.d(RequestController.TAG,response);
        BaseResponseParams entitysBaseResultParams = new BaseResponseParams();
        entitysBaseResultParams.setObj(entitysBaseResultParams.parseResponseData(response, UserEntity.class));
        entitysBaseResultParams.setMethod(RequestHelper.afterEquals(ApiPaths.doctorRegisterPwdUrl));//方法名
        RequestHelper.sendResult(helper.handler, entitysBaseResultParams, entitysBaseResultParams.getMethod());
    }
}
