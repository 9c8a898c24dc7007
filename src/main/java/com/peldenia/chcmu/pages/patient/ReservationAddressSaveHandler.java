/*
 * Completes an address save for ReservationAddressEditActivity, using the address text captured at
 * construction. On code "000", it either builds a new ReservationAddress and inserts it locally or
 * updates the address being edited. It then returns RESULT_OK with the rid and text and closes the
 * screen. Other codes show the server message. This handler shows no loading view.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.ReservationAddResp;
import com.peldenia.chcmu.entities.ReservationAddress;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class ReservationAddressSaveHandler extends HttpResponseHandler<ResponseParams<ReservationAddResp>> {
    final ReservationAddressEditActivity activity;
    final String newAddress;

    ReservationAddressSaveHandler(ReservationAddressEditActivity activity, String address) {
        this.activity = activity;
        this.newAddress = address;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
    }

    @Override
    public void onSuccess(String code, ResponseParams<ReservationAddResp> result) {
        super.onSuccess(code, result);
        if ("000".equals(code)) {
            // A null editingAddress means a new entry, and its id is the rid from the response;
            // for example, if the response carries rid R, a record with rid R and the new text is
            // inserted.
            if (activity.editingAddress == null) {
                ReservationAddResp resp = result.getObj();
                activity.editingAddress = new ReservationAddress();
                activity.editingAddress.setRid(resp.getRid());
                activity.editingAddress.setReserveaddr(newAddress);
                activity.dbHelper.insert(activity.editingAddress);
            } else {
                // An existing entry keeps its rid; only its text changes before the local update.
                activity.editingAddress.setReserveaddr(newAddress);
                activity.dbHelper.update(activity.editingAddress);
            }
            // The result reuses the launching intent, adding "rid" and "address".
            Intent intent = activity.getIntent();
            intent.putExtra("rid", activity.editingAddress.getRid());
            intent.putExtra("address", activity.editingAddress.getReserveaddr());
            // The result is set before finish so the launching activity receives both extras.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.showToast(result.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
