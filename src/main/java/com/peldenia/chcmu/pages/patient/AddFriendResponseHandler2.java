/*
 * Shows toasts for a request made from AddFriendForPhoneActivity. Code "000" gets a fixed message,
 * a transport failure gets a second fixed message, and any other code shows nothing. The start and
 * finish callbacks only defer to the base handler.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class AddFriendResponseHandler2 extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final AddFriendForPhoneActivity activity;

    AddFriendResponseHandler2(AddFriendForPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String code, ResponseParams<BaseMarker> result) {
        super.onSuccess(code, result);
        // Only "000" gives feedback; the response body is never read.
        if ("000".equals(code)) {
            Toast toast = Toast.makeText(activity.getApplicationContext(), "\u5df2\u53d1\u9001\u9080\u8bf7", Toast.LENGTH_SHORT);
            // makeText returns a Toast, so this test is false and the toast is always shown
            // through VdsAgent.showToast.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        // Every transport failure shows the same fixed text; the error's details are not
        // displayed.
        Toast toast = Toast.makeText(activity.getApplicationContext(), "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
