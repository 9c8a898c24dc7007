/*
 * Implements LiveVideoRepository with each method subscribing the caller's observer to one
 * LiveVideoApi, LiveDao or VideoDao call and returning the Subscription, so the caller can
 * unsubscribe. Results and errors reach the ApiResponseObserver, not the return value.
 */
package com.peldenia.chcmu.pages.chcmu.livedata;

import com.norrivia.live.api.LiveDao;
import com.norrivia.live.api.VideoDao;
import com.norrivia.live.entity.LiveOrderInfo;
import com.norrivia.live.entity.VideoOrderInfo;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.api.LiveVideoApi;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;

import java.util.List;

import rx.Subscription;

public class LiveVideoRepositoryImpl implements LiveVideoRepository {

    @Override
    public Subscription fetchVideoListByType(String categoryId, int firstResult , int maxResults ,  String videoType ,ApiResponseObserver<List<LiveVideoDetail>> observer) {
        // Unlike LiveVideoRepositoryAltImpl, this sends the paging window and the video type to
        // the server along with the category id.
        return LiveVideoApi.getLiveVideoList(categoryId,firstResult,maxResults,videoType).subscribe(observer);
    }

    @Override
    public Subscription fetchVideoList(String id, int firstResult , int maxResults ,   ApiResponseObserver<List<LiveVideoDetail>> observer) {
        return LiveVideoApi.getLiveVideoListByVideo(id, firstResult, maxResults).subscribe(observer);
    }

    @Override
    public Subscription fetchLiveOrder(String id, ApiResponseObserver<LiveOrderInfo> listener)
    {
        return LiveDao.prepareSignUpLive(id).subscribe(listener);
    }

    @Override
    public Subscription fetchVideoOrder(String id, ApiResponseObserver<VideoOrderInfo> listener)
    {
        return VideoDao.prepareSignUpVideo(id).subscribe(listener);
    }
}
