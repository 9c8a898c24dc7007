/*
 * Volley error callback for the login request. It logs the failure's cause and sends an
 * LlyVolleyError tagged with the doctorLoginUrl key to the Handler passed to the constructor, not
 * to the controller's own handler.
 */
package com.peldenia.chcmu.api2;

import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.base.LlyVolleyError;

class UserInfoErrorListener implements Response.ErrorListener {
    final RequestController owner;
    /**
     * This handler, not owner.handler, receives the error, so the caller chooses where login
     * failures go.
     */
    final Handler handler;

    UserInfoErrorListener(RequestController requestController, Handler handler) {
        this.owner = requestController;
        this.handler = handler;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(RequestController.TAG, "error: ", error.getCause());
        RequestHelper.sendError(handler, new LlyVolleyError(error, RequestHelper.afterEquals(ApiPaths.doctorLoginUrl)));
    }



}
