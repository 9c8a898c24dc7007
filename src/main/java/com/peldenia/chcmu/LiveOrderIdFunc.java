package com.peldenia.chcmu;

import com.norrivia.live.entity.LiveOrderInfo;

import rx.functions.Func1;

/**
 * The order id of a prepared live sign-up.
 */
class LiveOrderIdFunc implements Func1<LiveOrderInfo, String> {

    @Override
    public String call(LiveOrderInfo orderInfo) {
        return orderInfo.getOrderid();
    }
}
