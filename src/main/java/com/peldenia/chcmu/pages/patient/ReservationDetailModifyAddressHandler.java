/*
 * Applies an address change to ReservationDetailActivity's appointment, using the text and id
 * captured at construction. The loading view brackets the request. On code "000", a fixed toast is
 * shown and the appointment and address view are updated; otherwise the server message is shown
 * and nothing changes.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class ReservationDetailModifyAddressHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final ReservationDetailActivity activity;
    final String newAddress;
    final String addressId;

    ReservationDetailModifyAddressHandler(ReservationDetailActivity activity, String address, String addressId) {
        this.activity = activity;
        this.newAddress = address;
        this.addressId = addressId;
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
    public void onSuccess(String code, ResponseParams<BaseMarker> result) {
        super.onSuccess(code, result);
        if ("000".equals(code)) {
            activity.showToast("\u4fee\u6539\u5730\u5740\u6210\u529f", Toast.LENGTH_SHORT);
            // The appointment changes only after the server accepts, and the view is filled from
            // the appointment so it shows what was stored.
            activity.appointment.setReserveaddr(newAddress);
            activity.appointment.setReserveaddrid(addressId);
            activity.addressView.setText(activity.appointment.getReserveaddr());
        } else {
            activity.showToast(result.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
