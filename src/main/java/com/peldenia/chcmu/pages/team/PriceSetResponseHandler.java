/*
 * Handles the reply to a price update made from CreateTeamSettingPriceActivity, showing the
 * loading view on start and hiding it on finish. On a "000" code it toasts success, returns the
 * price given at construction under "arg_team_price" with RESULT_OK, hides the keyboard of
 * priceEditText and finishes the activity. Any other code toasts the server message. onFailure
 * only defers to the superclass, so no toast is shown for transport errors.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.utils.KeyboardUtils;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class PriceSetResponseHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {

    final CreateTeamSettingPriceActivity activity;
    final String price;

    PriceSetResponseHandler(CreateTeamSettingPriceActivity activity, String price) {
        this.activity = activity;
        this.price = price;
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
    public void onSuccess(String requestUrl, ResponseParams<BaseMarker> marker) {
        super.onSuccess(requestUrl, marker);
        if(marker.getCode().equals("000")) {
            activity.showToast("设定咨询价格成功", Toast.LENGTH_SHORT);
            Intent data = new Intent();
            data.putExtra("arg_team_price", price);
            activity.setResult(activity.RESULT_OK, data);
            KeyboardUtils.hideKeyboard(activity.priceEditText);
            activity.finish();
        } else {
            activity.showToast(marker.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
    }
}
