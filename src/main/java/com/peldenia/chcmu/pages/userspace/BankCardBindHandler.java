/*
 * Handles the reply to a bank card bind request from BankCardConfirmActivity, showing the
 * activity's loading view on start and hiding it on finish. A success reply updates the cached
 * user info and opens the success screen. It then closes the confirm screen with the bound card as
 * its result.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.cache.UserManager;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class BankCardBindHandler extends HttpResponseHandler<ResponseParams<Object>> {
    final BankCardConfirmActivity activity;

    BankCardBindHandler(BankCardConfirmActivity bankCardConfirmActivity) {
        this.activity = bankCardConfirmActivity;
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
    public void onSuccess(ResponseParams<Object> responseParams) {
        super.onSuccess(responseParams);
        // Only code "000" acts. Any other code, or a failure, leaves the screen open with nothing
        // shown beyond what the base handler does.
        if ("000".equals(responseParams.getCode())) {
            // Sets income status to "1" on the cached main info held by UserManager.
            UserManager.getInstance().getDocMainInfo().setIncomestatus("1");
            this.activity.startActivity(new Intent(this.activity, AddBankCardSuccessActivity.class).putExtra("bankCardNumber", this.activity.bankCard.getCardno()));
            // -1 is RESULT_OK. The result is set before finish() so that the calling screen
            // receives the card entity under returnBankCardEntity.
            this.activity.setResult(-1, new Intent().putExtra("returnBankCardEntity", this.activity.bankCard));
            this.activity.finish();
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
    }
}
