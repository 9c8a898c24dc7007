/*
 * Declares the video screen's network calls: each one starts a request, sends its result to the
 * given ResonseObserver and returns the Subscription so the caller can cancel it.
 */
package com.norrivia.live.ui.chcmu.model;

import com.norrivia.base.api.ResonseObserver;
import com.norrivia.live.entity.VideoDetailEntity;
import com.norrivia.live.entity.VideoOrderInfo;
import com.norrivia.live.entity.VideoShareEntity;

import dt.peldenia.com.basemodule.entity.EmptyEntity;

import rx.Subscription;

public interface IVideoModel {
    Subscription loadVideoDetail(String appid, String Videoid, ResonseObserver<VideoDetailEntity> observer);

    Subscription getShareInfo(String deviceid, String videoid, ResonseObserver<VideoShareEntity> observer);

    Subscription thumbsUp(String vid, ResonseObserver<EmptyEntity> observer);


    Subscription fetchOrderInfo(String vid, ResonseObserver<VideoOrderInfo> resonseObserver);
}
