/*
 * Loads the address list for ReservationAddActivity. The activity's loading view is shown on start
 * and hidden on finish. On code "000", the default address is copied into the activity's
 * addressId, reserveaddr and address view. Other codes show the server message, and failures reach
 * only the base handler.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.ReservationAddress;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class ReservationAddAddressListHandler extends HttpResponseHandler<ResponseParams<List<ReservationAddress>>> {
    final ReservationAddActivity activity;

    ReservationAddAddressListHandler(ReservationAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
    }

    @Override
    public void onSuccess(String code, ResponseParams<List<ReservationAddress>> result) {
        super.onSuccess(code, result);
        if ("000".equals(code)) {
            List<ReservationAddress> addresses = result.getObj();
            // Every address is checked, so if several are marked default the last one wins; if
            // none is, the activity keeps its earlier values.
            for (ReservationAddress addr : addresses) {
                if (addr.getIsDefault() == 1) {
                    activity.addressId = addr.getRid();
                    activity.reserveaddr = addr.getReserveaddr();
                    activity.addressView.setText(activity.reserveaddr);
                }
            }
        } else {
            activity.showToast(result.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
