/*
 * Static wrappers over the live-course HTTP API. Each method packs its arguments into a string
 * map, or passes an entity object, and hands it with an action name to Request.getParams. It then
 * sends the result through one endpoint of LiveApiProvides.getApi() and turns the reply into a
 * typed entity with MapParseResult and a Gson type. The methods from saveMessage onward subscribe
 * on the io scheduler and deliver on the Android main thread. signUpLive, getLiveMembers,
 * searchMerchantList and getLiveDetail do not, so their callers must choose threads themselves.
 */
package com.norrivia.live.api;

import com.google.gson.reflect.TypeToken;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.norrivia.live.entity.CreateFaq;
import com.norrivia.live.entity.FaqItem;
import com.norrivia.live.entity.Live;
import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.live.entity.LiveMemberEntity;
import com.norrivia.live.entity.LiveOrderInfo;
import com.norrivia.live.entity.LiveShareEntity;
import com.norrivia.live.entity.StartLive;

import dt.peldenia.com.basemodule.entity.EmptyEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no state: every member is a static method that builds one request chain, so calls never
 * affect each other.
 */
public class LiveDao {
    public static Observable<Live> signUpLive(String liveId) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime for Gson; it
        // matters most where the target is generic, such as List<FaqItem> in getLiveMessages.
        Type typeReference = new TypeToken<Live>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("liveid", liveId);
        // No schedulers are applied, so the request runs on whatever thread subscribes and results
        // arrive there too.
        return LiveApiProvides.getApi().getDliveV1(Request.getParams("signuplive", params)).map(new MapParseResult<Live>(typeReference));
    }

    public static Observable<LiveMemberEntity> getLiveMembers(String
                                                                      liveId, String pageCount, String pageNo) {
        Type typeReference = new TypeToken<LiveMemberEntity>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("liveid", liveId);
        // pageCount and pageNo go out as the caller's strings with no conversion or range check,
        // so the caller must format them as the server expects.
        params.put("pagesize", pageCount);
        params.put("pagenum", pageNo);
        return LiveApiProvides.getApi().getDliveV1(Request.getParams("getlivemember", params)).map(new MapParseResult<LiveMemberEntity>(typeReference));
    }

    public static Observable<LiveMemberEntity> searchMerchantList(String
                                                                          liveId, String msg) {
        Type typeReference = new TypeToken<LiveMemberEntity>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("liveid", liveId);
        // msg is sent unchanged as the search text beside the live id.
        params.put("msg", msg);
        return LiveApiProvides.getApi().getDliveV1(Request.getParams("searchmerlist", params)).map(new MapParseResult<LiveMemberEntity>(typeReference));
    }

    public static Observable<LiveDetailEntity> getLiveDetail(final String
                                                                     liveId) {
        Type typeReference = new TypeToken<LiveDetailEntity>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("liveid", liveId);
        // Only this method uses the V2 endpoint; the rest of the live calls here go through
        // getDliveV1 or dedicated endpoints.
        return LiveApiProvides.getApi().getDliveV2(Request.getParams("getlivedetail", params)).map(new MapParseResult<LiveDetailEntity>(typeReference))
                .map(new Func1<LiveDetailEntity, LiveDetailEntity>() {
                    @Override
                    public LiveDetailEntity call(LiveDetailEntity liveDetailEntity) {
                        // Overwrites whatever liveid the parse produced with the requested id, so
                        // the returned entity always carries the id it was asked for; liveId is
                        // final so this anonymous Func1 can capture it.
                        liveDetailEntity.setLiveid(liveId);
                        return liveDetailEntity;
                    }
                });
    }

    public static Observable<EmptyEntity> saveMessage(CreateFaq faq) {
        // Request.getParams receives the CreateFaq object itself instead of a map, and the reply
        // is parsed into EmptyEntity through a plain Class because the target is not generic.
        return LiveApiProvides.getApi().getDliveV1(Request.getParams("savemessage", faq))
                .map(new MapParseResult<EmptyEntity>(EmptyEntity.class))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 回答问题
     */
    public static Observable<EmptyEntity> saveAnswer(String qid, String content) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qid", qid);
        params.put("content", content);
        return LiveApiProvides.getApi().getDliveV1(Request.getParams("saveanswer", params)).map(new MapParseResult<EmptyEntity>(EmptyEntity.class)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取课程评论
     */
    public static Observable<List<FaqItem>> getLiveMessages(String liveId, int start, String userId) {
        Type typeReference = new TypeToken<List<FaqItem>>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        // The live id is sent under the key srcid here, not liveid.
        params.put("srcid", liveId);
        // Page size is fixed at 20; start becomes the page number by string concatenation, e.g.
        // start 3 gives "3".
        params.put("pagesize", "20");
        params.put("pagenum", start + "");
        params.put("userid", userId);
        return LiveApiProvides.getApi().getDliveV1(Request.getParams("getlivemessage", params)).map(new MapParseResult<List<FaqItem>>(typeReference))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 开始课程
     */
    public static Observable<StartLive> startLive(String liveId) {
        Type typeReference = new TypeToken<StartLive>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("liveid", liveId);
        return LiveApiProvides.getApi().getDliveV1(Request.getParams("startlive", params)).map(new MapParseResult<StartLive>(typeReference))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 分享课程信息接口
     */
    public static Observable<LiveShareEntity> getShareLiveInfo(String liveId) {
        Type typeReference = new TypeToken<LiveShareEntity>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("liveid", liveId);
        return LiveApiProvides.getApi().getDliveV1(Request.getParams("getshareliveinfo", params)).map(new MapParseResult<LiveShareEntity>(typeReference))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 点赞
     */
    public static Observable<EmptyEntity> saveLiveFantastic(String liveId) {
        Type typeReference = new TypeToken<EmptyEntity>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        // The liveVideo endpoint takes the camelCase key liveId, while the getDliveV1 calls in
        // this class use lowercase liveid; keep each key as written for its endpoint.
        params.put("liveId", liveId);
        return LiveApiProvides.getApi().liveVideo(Request.getParams("saveLiveFantastic", params)).map(new MapParseResult<EmptyEntity>(typeReference))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 准备报名课程
     */
    public static Observable<LiveOrderInfo> prepareSignUpLive(String liveId) {
        Type typeReference = new TypeToken<LiveOrderInfo>() {
        }.getType();
        Map<String, String> params = new HashMap<String, String>();
        params.put("liveid", liveId);
        // Sign-up preparation has its own endpoint method and parses into LiveOrderInfo, separate
        // from signUpLive, which returns a Live.
        return LiveApiProvides.getApi().prepareSignUpLive(Request.getParams("preparesignuplive", params)).map(new MapParseResult<LiveOrderInfo>(typeReference))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }
}
