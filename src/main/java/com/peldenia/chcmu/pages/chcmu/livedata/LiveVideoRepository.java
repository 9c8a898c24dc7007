package com.peldenia.chcmu.pages.chcmu.livedata;

import com.norrivia.live.entity.LiveOrderInfo;
import com.norrivia.live.entity.VideoOrderInfo;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;

import java.util.List;

import rx.Subscription;

/**
 * Data access for live and on-demand videos. Each call subscribes the observer right away and
 * returns the Subscription so the caller can unsubscribe.
 */
public interface LiveVideoRepository {
    /**
     *获取某个分类视频列表
     * @param categoryId
     * @return
     */
    Subscription fetchVideoListByType(String categoryId, int firstResult , int maxResults , String videoType, ApiResponseObserver<List<LiveVideoDetail>> observer);

    /**
     * 查询该视频所属专辑所包含视频
     * @param videoId
     * @param firstResult
     * @param maxResults
     * @param observer
     * @return
     */
    Subscription fetchVideoList(String videoId, int firstResult , int maxResults ,  ApiResponseObserver<List<LiveVideoDetail>> observer);


    /**
     * 预约直播
     * @param id
     * @param listener
     * @return
     */
    public Subscription fetchLiveOrder(String id , ApiResponseObserver<LiveOrderInfo> listener);

    /**
     * 点播预约
     * @param id
     * @param listener
     * @return
     */
    public Subscription fetchVideoOrder(String id,  ApiResponseObserver<VideoOrderInfo> listener);

}
