/*
 * Implements LiveVideoRepository by subscribing the caller's observer to a network call and
 * returning the Subscription, which the caller can unsubscribe to stop delivery. The list-by-type
 * call goes to LiveVideoApi.searchLiveVideos with the category id alone; the other three calls
 * match LiveVideoRepositoryImpl.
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

public class LiveVideoRepositoryAltImpl implements LiveVideoRepository {

    @Override
    public Subscription fetchVideoListByType(String categoryId, int firstResult , int maxResults , String videoType , ApiResponseObserver<List<LiveVideoDetail>> observer) {
        // firstResult, maxResults and videoType are not passed on, so each call makes the same
        // category search whatever window is requested.
        return LiveVideoApi.searchLiveVideos(categoryId).subscribe(observer);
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
