/*
 * Handles the submit request for ReservationAddActivity. The loading view is shown on start and
 * hidden on finish. On code "000", a fixed toast is shown, RESULT_OK is set and the screen closes.
 * Otherwise the server message is shown and the screen stays open.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class ReservationAddResultHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final ReservationAddActivity activity;

    ReservationAddResultHandler(ReservationAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    @Override
    public void onFailure(VolleyError error) {
        // Network failures reach only the base handler; no extra message is shown here.
        super.onFailure(error);
    }

    @Override
    public void onSuccess(String code, ResponseParams<BaseMarker> result) {
        super.onSuccess(code, result);
        if ("000".equals(code)) {
            activity.showToast("\u6dfb\u52a0\u9884\u7ea6\u6210\u529f\uff01", Toast.LENGTH_SHORT);
            // setResult comes before finish so the caller receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showToast(result.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
