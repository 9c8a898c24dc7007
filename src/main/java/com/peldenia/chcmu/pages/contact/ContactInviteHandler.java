/*
 * Reports the result of an invite request with toasts. On success it shows "已发送邀请", but only when
 * the status string passed as the first argument is "000". Any Volley failure shows a
 * network-error toast. Toasts go through VdsAgent.showToast.
 */
package com.peldenia.chcmu.pages.contact;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class ContactInviteHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final ContactActivity activity;

    ContactInviteHandler(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String arg0, ResponseParams<BaseMarker> arg1) {
        super.onSuccess(arg0, arg1);
        // The check uses the first argument, not the code inside arg1.
        if ("000".equals(arg0)) {
            Toast toast = Toast.makeText(activity, "已发送邀请", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        Toast toast = Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);
    }

    /**
     * onStart and onFinish only delegate; no loading view is shown for invites.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
