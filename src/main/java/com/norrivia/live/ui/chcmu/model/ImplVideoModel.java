/*
 * Implements the video calls by subscribing the given observer to a VideoDao request and returning
 * that Subscription.
 */
package com.norrivia.live.ui.chcmu.model;

import com.norrivia.base.api.ResonseObserver;
import com.norrivia.live.api.VideoDao;
import com.norrivia.live.entity.VideoDetailEntity;
import com.norrivia.live.entity.VideoOrderInfo;
import com.norrivia.live.entity.VideoShareEntity;

import dt.peldenia.com.basemodule.entity.EmptyEntity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImplVideoModel implements IVideoModel {
    @Override
    public Subscription loadVideoDetail(String appid, String Videoid, ResonseObserver<VideoDetailEntity> observer) {
        // The request runs on the io scheduler, and results arrive on the Android main thread, so
        // the observer may update views.
        return VideoDao.getVideo(appid,Videoid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public Subscription getShareInfo(String deviceid, String videoid, ResonseObserver<VideoShareEntity> observer) {
        return VideoDao.getShareVideoInfo(deviceid,videoid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public Subscription thumbsUp(String vid, ResonseObserver<EmptyEntity> observer) {
        // No subscribeOn or observeOn is added here, so the observer runs on whatever thread the
        // returned Observable emits on.
        return VideoDao.saveVideoFantastic(vid).subscribe(observer);
    }

    @Override
    public Subscription fetchOrderInfo(String vid, ResonseObserver<VideoOrderInfo> resonseObserver) {
        // As in thumbsUp, the threads are left to the Observable that VideoDao returns.
        return VideoDao.prepareSignUpVideo(vid).subscribe(resonseObserver);
    }
}
