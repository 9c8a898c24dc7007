/*
 * Static wrappers over the video HTTP API, plus one call for watch statistics and one for account
 * balance. Each method builds a string map, or passes an entity object, and hands it with an
 * action name to Request.getParams. It then sends the result through an endpoint of
 * LiveApiProvides.getApi() and parses the reply with MapParseResult into the given type. getVideo
 * and getShareVideoInfo apply no schedulers. Every method after them subscribes on the io
 * scheduler and observes on the Android main thread.
 */
package com.norrivia.live.api;

import com.google.gson.reflect.TypeToken;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.norrivia.live.entity.BalanceEntity;
import com.norrivia.live.entity.CreateFaq;
import com.norrivia.live.entity.FaqItem;
import com.norrivia.live.entity.SaveMessage;
import com.norrivia.live.entity.VideoDetailEntity;
import com.norrivia.live.entity.VideoOrderInfo;
import com.norrivia.live.entity.VideoRecommendItem;
import com.norrivia.live.entity.VideoShareEntity;
import com.norrivia.live.ui.chcmu.service.VideoStatistic;

import dt.peldenia.com.basemodule.entity.EmptyEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * No fields; each static method returns its own request chain and shares nothing with the others.
 */
public class VideoDao {

    public static Observable<VideoDetailEntity> getVideo(String appId, String videoId) {
        Type typeReference = new TypeToken<VideoDetailEntity>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appId);
        params.put("videoid", videoId);
        // No schedulers here, so the caller decides which thread runs the request and receives the
        // VideoDetailEntity.
        return LiveApiProvides.getApi().getVideo(Request.getParams("getonevideo", params)).map(new MapParseResult<VideoDetailEntity>(typeReference));
    }

    /**
     * 分享视频信息
     */
    public static Observable<VideoShareEntity> getShareVideoInfo(String appId, String videoId) {
        Type typeReference = new TypeToken<VideoShareEntity>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appId);
        params.put("videoid", videoId);
        // Same endpoint and keys as getVideo; only the action name and parsed type differ.
        return LiveApiProvides.getApi().getVideo(Request.getParams("getsharevideoinfo", params)).map(new MapParseResult<VideoShareEntity>(typeReference));
    }


    /**
     * 获取视频评论
     */
    public static Observable<List<FaqItem>> getVideoMessages(String videoId, int start) {
        Type typeReference = new TypeToken<List<FaqItem>>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        // The video id goes under srcid, the same key the live comment list uses.
        params.put("srcid", videoId);
        // Fixed page size of 20; start becomes pagenum through string concatenation, e.g. 2 gives
        // "2".
        params.put("pagesize", "20");
        params.put("pagenum", start + "");
        return LiveApiProvides.getApi().getVideo(Request.getParams("getvideomessage", params)).map(new MapParseResult<List<FaqItem>>(typeReference))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    public static Observable<SaveMessage> saveMessage(CreateFaq faq) {
        // Unlike the live version, the reply parses into SaveMessage, so callers receive data back
        // rather than an empty entity.
        return LiveApiProvides.getApi().getVideo(Request.getParams("savemessage", faq))
                .map(new MapParseResult<SaveMessage>(SaveMessage.class))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 回答问题
     */
    public static Observable<EmptyEntity> saveAnswer(String qid, String content) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qid", qid);
        params.put("content", content);
        // The reply is parsed through EmptyEntity.class directly; a plain Class works because the
        // target type is not generic.
        return LiveApiProvides.getApi().getVideo(Request.getParams("saveanswer", params)).map(new MapParseResult<EmptyEntity>(EmptyEntity.class)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询推荐视频
     */
    public static Observable<List<VideoRecommendItem>> getRecommendedVideos(String videoId, int size) {
        Type typeReference = new TypeToken<List<VideoRecommendItem>>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        // size is sent as a decimal string, e.g. 6 becomes "6"; the keys here are camelCase, as
        // the liveVideo endpoint uses.
        params.put("size", Integer.toString(size));
        return LiveApiProvides.getApi().liveVideo(Request.getParams("queryRecommendationVideo", params)).map(new MapParseResult<List<VideoRecommendItem>>(typeReference))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 点赞，无数据
     */
    public static Observable<EmptyEntity> saveVideoFantastic(String videoId) {
        Type typeReference = new TypeToken<EmptyEntity>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("videoId", videoId);
        // A like only needs success or failure, so the reply parses into EmptyEntity.
        return LiveApiProvides.getApi().liveVideo(Request.getParams("saveVideoFantastic", params)).map(new MapParseResult<EmptyEntity>(typeReference))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * 准备报名视频
     */
    public static Observable<VideoOrderInfo> prepareSignUpVideo(String videoId) {
        Type typeReference = new TypeToken<VideoOrderInfo>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("videoid", videoId);
        return LiveApiProvides.getApi().prepareSignUpVideo(Request.getParams("preparesignupvideo", params)).map(new MapParseResult<VideoOrderInfo>(typeReference))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 保存视频观看统计
     */
    public static Observable<EmptyEntity> saveVideoWatch(VideoStatistic videoStatistic) {
        Type typeReference = new TypeToken<EmptyEntity>() {
        }.getType();

        // The VideoStatistic object is passed to Request.getParams whole and sent through the
        // getCqUser endpoint.
        return LiveApiProvides.getApi().getCqUser(Request.getParams("savevideowatch", videoStatistic)).map(new MapParseResult<EmptyEntity>(typeReference))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取金额
     */
    public static Observable<BalanceEntity> getBalance() {
        Type typeReference = new TypeToken<BalanceEntity>() {
        }.getType();

        // getParams is called with only the action name, so no parameters go with the balance
        // request.
        return LiveApiProvides.getApi().getPaccount(Request.getParams("balance")).map(new MapParseResult<BalanceEntity>(typeReference))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<VideoOrderInfo> prepareSignUpVideoV1_1(String videoId) {
        Type typeReference = new TypeToken<VideoOrderInfo>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("videoid", videoId);
        // Mirrors prepareSignUpVideo with the same videoid key and VideoOrderInfo type, but uses
        // its own endpoint method and the action preparesignupvideo_v1_1.
        return LiveApiProvides.getApi().prepareSignUpVideoV1_1(Request.getParams("preparesignupvideo_v1_1", params)).map(new MapParseResult<VideoOrderInfo>(typeReference))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }
}
