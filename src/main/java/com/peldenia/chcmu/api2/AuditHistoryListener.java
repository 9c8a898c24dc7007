/*
 * Success callback for the audit-records request. Volley delivers the body, which is parsed
 * through AuditHistoryTypeToken into a List and wrapped in a BaseResponseParams. That object is
 * stamped with the audit-records method key and posted to the owner's handler, which picks it out
 * by that key.
 */
package com.peldenia.chcmu.api2;

import android.util.Log;

import com.android.volley.Response;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.BaseResponseParams;

import java.util.List;

class AuditHistoryListener implements Response.Listener {
    final RequestController owner;

    AuditHistoryListener(RequestController requestController) {
        this.owner = requestController;
    }

   @Override
    public void onResponse(Object o) {
       // The cast holds because the paired AuditHistoryRequest is a StringRequest, so Volley
       // always delivers a String here.
       handleResponse((String) o);
    }

    public void handleResponse(String response) {
        Log.i(RequestController.TAG, response.toString() + "获取审核历史");
        BaseResponseParams baseResponseParams;
        try {
            baseResponseParams = new BaseResponseParams();
            // The TypeToken carries the element type to the parser, which a bare List.class could
            // not.
            baseResponseParams.setObj((List) baseResponseParams.parseResponseData(response, new AuditHistoryTypeToken().getType()));
            baseResponseParams.setMethod(RequestHelper.afterEquals(ApiPaths.doctorDataAuditingRecordsUrl));
            RequestHelper.sendResult(owner.handler, baseResponseParams, baseResponseParams.getMethod());
        } catch (Exception e) {
        }
    }
}
