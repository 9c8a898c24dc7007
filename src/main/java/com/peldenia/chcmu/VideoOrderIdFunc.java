package com.peldenia.chcmu;

import com.norrivia.live.entity.VideoOrderInfo;

import rx.functions.Func1;

/**
 * The order id of a prepared video purchase.
 */
class VideoOrderIdFunc implements Func1<VideoOrderInfo, String> {

    @Override
    public String call(VideoOrderInfo orderInfo) {
        return orderInfo.getOrderid();
    }
}
