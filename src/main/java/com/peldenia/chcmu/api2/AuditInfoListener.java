/*
 * Success callback for the audit-list request. The body Volley delivers is parsed through
 * AuditInfoTypeToken into one UserEntityInfo, not a list, and wrapped in a BaseResponseParams.
 * That object is stamped with the audit-list method key and posted to the owner's handler.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.UserEntityInfo;
import com.peldenia.chcmu.entities.base.BaseResponseParams;

class AuditInfoListener implements Response.Listener {

    final RequestController owner;

   AuditInfoListener(RequestController requestController) {
       this.owner = requestController;
   }

   @Override
    public void onResponse(Object o) {
        // The cast holds because the paired AuditInfoRequest is a StringRequest, so the delivered
        // object is always a String.
        handleResponse((String) o);

    }

   public void handleResponse(String response) {
        Log.i(RequestController.TAG, response.toString() + "获取审核资料完善");
        BaseResponseParams baseResponseParams;
        try {
            baseResponseParams = new BaseResponseParams();
            // The cast to UserEntityInfo matches the type the token asks the parser for.
            baseResponseParams.setObj((UserEntityInfo) baseResponseParams.parseResponseData(response, new AuditInfoTypeToken().getType()));
            baseResponseParams.setMethod(RequestHelper.afterEquals(ApiPaths.doctorDataAuditingListUrl));
            RequestHelper.sendResult(owner.handler, baseResponseParams, baseResponseParams.getMethod());
        } catch (Exception e) {
        }
    }
}
