/*
 * Handles the reply to the invitepatient request that inviteContact sends in patient mode. Unlike
 * the add-friend handlers, its onStart and onFinish leave the loading view alone. A failed request
 * shows a network error toast.
 */
package com.peldenia.chcmu.pages.contact;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class InviteResponseHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final ContactActivity activity;

    InviteResponseHandler(ContactActivity contactActivity) {
        this.activity = contactActivity;
    }

    public void onSuccess(String response, ResponseParams<BaseMarker> params) {
        super.onSuccess(response, params);
        if ("000".equals(response)) {
            VdsAgent.showToast(Toast.makeText(this.activity, "已发送邀请", Toast.LENGTH_SHORT));
        }

    }

    public void onStart() {
        super.onStart();
    }

    public void onFinish() {
        super.onFinish();
    }

    /**
     * Every Volley failure, whatever its kind, produces this same toast.
     */
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        VdsAgent.showToast(Toast.makeText(this.activity, "网络异常", Toast.LENGTH_SHORT));
    }
}
