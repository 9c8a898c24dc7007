/*
 * Loads the address list for ReservationAddressActivity. The loading view brackets the request. On
 * code "000", the list replaces the local store and the activity's addresses, and the adapter is
 * notified. Other codes show the server message.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.ReservationAddress;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class ReservationAddressListHandler extends HttpResponseHandler<ResponseParams<List<ReservationAddress>>> {
    final ReservationAddressActivity activity;

    ReservationAddressListHandler(ReservationAddressActivity activity) {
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
        super.onFailure(error);
    }

    @Override
    public void onSuccess(String code, ResponseParams<List<ReservationAddress>> result) {
        super.onSuccess(code, result);
        if ("000".equals(code)) {
            List<ReservationAddress> addresses = result.getObj();
            // The store is replaced first, then the field, then the adapter is notified, so after
            // success the database and the shown list hold the same addresses.
            activity.dbHelper.replaceAll(addresses);
            activity.addresses = addresses;
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showToast(result.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
