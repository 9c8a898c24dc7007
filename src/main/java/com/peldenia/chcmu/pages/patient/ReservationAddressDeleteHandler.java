/*
 * Handles an address-removal request for ReservationAddressActivity, keyed by the rid given at
 * construction. The loading view brackets the request. On code "000", the local record with that
 * rid is deleted through dbHelper and the list is refreshed; otherwise the server message is
 * shown.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.ReservationAddress;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class ReservationAddressDeleteHandler extends HttpResponseHandler<ResponseParams<List<ReservationAddress>>> {
    final ReservationAddressActivity activity;
    final String addressId;

    ReservationAddressDeleteHandler(ReservationAddressActivity activity, String id) {
        this.activity = activity;
        this.addressId = id;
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
            // Uses the id captured at construction, not the response, and deletes only after the
            // server accepts, so the local store keeps the address if the request is refused.
            activity.dbHelper.deleteByRid(addressId);
            activity.refreshAddressList();
        } else {
            activity.showToast(result.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
