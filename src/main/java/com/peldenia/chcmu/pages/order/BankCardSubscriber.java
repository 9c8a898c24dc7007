/*
 * Receives the settlement bank card list for SettlementActivity and writes the outcome into that
 * activity's fields and views. onNext shows the first card, or no card for a null or empty list,
 * and reveals the scroll root. onError clears the card and hides it. Both onCompleted and onError
 * clear loadingBank before calling onLoadFinished.
 */
package com.peldenia.chcmu.pages.order;

import android.util.Log;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.req.BankCardEntity;

import java.util.List;

class BankCardSubscriber extends ApiResponseObserver<List<BankCardEntity>> {
    final SettlementActivity activity;

    BankCardSubscriber(SettlementActivity settlementActivity) {
     super();
     this.activity = settlementActivity;
    }

    @Override
    public void onCompleted() {
     this.activity.loadingBank = false;
     this.activity.onLoadFinished();
    }

    @Override
    public void onError(Throwable throwable) {
     super.onError(throwable);
     Log.e(this.activity.TAG, "网络异常，未获取到结算银行卡信息");
     this.activity.loadingBank = false;
     this.activity.setBankCard(null);
     this.activity.setAddCardClickable(false);
     this.activity.bankCardLoaded = false;
     // 8 is View.GONE, so a failed card load hides the whole scrolling content until a later
     // onNext sets it back to 0, View.VISIBLE.
     this.activity.rootScroll.setVisibility(8);
     this.activity.onLoadFinished();
    }

    @Override
    public void onNext(List<BankCardEntity> bankCardEntities) {
     if (bankCardEntities == null || bankCardEntities.size() == 0) {
         this.activity.setBankCard(null);
     } else {
         this.activity.setBankCard(bankCardEntities.get(0));
     }
     this.activity.bankCardLoaded = true;
     this.activity.rootScroll.setVisibility(0);
     this.activity.setAddCardClickable(true);
    }
}
