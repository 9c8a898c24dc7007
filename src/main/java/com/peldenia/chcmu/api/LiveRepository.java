/*
 * Builds live, video and label requests. Each method puts its arguments into a string map, wraps
 * it with Request.getParams under an action name, posts through a NorriviaService endpoint and
 * parses the Response with MapParseResult and a TypeToken. getTotalLabels zips the subscription
 * labels with all lectures and hands both to LabelMerger, which splits lectures with
 * partitionLectures. fetchSubscriptionLabels carries no thread switching, so each caller sets
 * threads once.
 */
package com.peldenia.chcmu.api;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.norrivia.live.entity.Live;
import com.norrivia.live.entity.Video;
import com.peldenia.chcmu.entities.ChooseableLecturesEntity;
import com.peldenia.chcmu.entities.TotalLabels;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.live.Label;
import com.peldenia.chcmu.entities.live.LiveV2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Live, video and label requests; every public call except fetchSubscriptionLabels runs on
 * Schedulers.io() and is observed on AndroidSchedulers.mainThread().
 */
public class LiveRepository {

    public static Observable<List<Live>> getLiveList(int pageNum, int pageSize, String type) {
        final Type itemType = new LiveListType().getType();

        final Map<String, String> data = new HashMap<>();
        // type is already a String, so String.valueOf picks valueOf(Object) and a null type is
        // sent as the text "null" instead of being left out.
        data.put("type", String.valueOf(type));
        data.put("pagesize", String.valueOf(pageSize));
        // This action takes the page number under pagenum, while getvideolist takes it under
        // pageno.
        data.put("pagenum", String.valueOf(pageNum));
        Map<String, String> param = Request.getParams("getlivelist", data);

        return ApiHolder.getService().dLive(param)
                .map(new MapParseResult<List<Live>>(itemType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<LiveV2>> getLiveListV2(int pageNum, int pageSize, String type) {
        final Type itemType = new LiveV2ListType().getType();

        final Map<String, String> data = new HashMap<>();
        data.put("pagesize", String.valueOf(pageSize));
        data.put("pagenum", String.valueOf(pageNum));
        Map<String, String> param = Request.getParams("getlivelistv2", data);

        // Goes to the app/v2/dlive path and parses into LiveV2, while getLiveList uses
        // app/v1/dlive and Live.
        return ApiHolder.getService().dLiveV2(param)
                .map(new MapParseResult<List<LiveV2>>(itemType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shares the dLive path with getLiveList and differs from it by the action name signuplive and
     * the liveid field; the reply is parsed as one Live.
     */
    public static Observable<Live> signUpLive(String liveid) {
        final Type itemType = new LiveType().getType();
        final Map<String, String> data = new HashMap<>();
        data.put("liveid", liveid);
        Map<String, String> param = Request.getParams("signuplive", data);
        return ApiHolder.getService().dLive(param)
                .map(new MapParseResult<Live>(itemType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<Video>> getVideoList(int pagesize, int pageno, int labelid) {
        final Type itemType = new VideoListType().getType();

        final Map<String, String> data = new HashMap<>();
        data.put("pagesize", String.valueOf(pagesize));
        data.put("pageno", String.valueOf(pageno));
        data.put("labelid", String.valueOf(labelid));
        Map<String, String> param = Request.getParams("getvideolist", data);

        return ApiHolder.getService().videos(param)
                .map(new MapParseResult<List<Video>>(itemType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<Label>> getSubscriptionLabels() {
        return fetchSubscriptionLabels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Left without subscribeOn and observeOn so that getTotalLabels can zip it with the lecture
     * request and set threads once on the zipped stream; getSubscriptionLabels adds them for
     * direct callers.
     */
    public static Observable<List<Label>> fetchSubscriptionLabels() {
        final Type type = new LabelListType().getType();
        Map<String, String> param = Request.getParams("subscriptionvideo");

        return ApiHolder.getService().videos(param)
                .map(new MapParseResult<List<Label>>(type));
    }

    public static Observable<BaseMarker> saveSubscription(List<ChooseableLecturesEntity> chooselectureslist) {
        final Map<String, Object> data = new HashMap<>();
        final List<String> lableids = new ArrayList<>();
        // Label ids are collected in list order and sent as given, duplicates and nulls included.
        // An empty list sends an empty labels list, and a null list throws NullPointerException
        // here.
        for (int i = 0; i < chooselectureslist.size(); i++) {
            lableids.add(chooselectureslist.get(i).getLabelid());
        }
        data.put("labels", lableids);
        final Type type = new BaseResponseType().getType();
        // getParams is called with a Map<String,Object> here because the labels value is a List,
        // not a string.
        Map<String, String> param = Request.getParams("savesubscription", data);

        return ApiHolder.getService().saveSubscription(param)
                .map(new MapParseResult<BaseMarker>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<TotalLabels> getTotalLabels() {

        final Type type = new ChooseableListType().getType();
        Map<String, String> param = Request.getParams("getlabels");
        // zip pairs the first emission of each request and calls LabelMerger once with both; if
        // either request fails, the combined stream fails and no TotalLabels is emitted.
        return Observable.zip(fetchSubscriptionLabels(),
                ApiHolder.getService().labels(param)
                        .map(new MapParseResult<List<ChooseableLecturesEntity>>(type)),
                new LabelMerger())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 按是否已订阅拆分：第一组为已订阅，第二组为未订阅
     */
    public static List<List<ChooseableLecturesEntity>> partitionLectures(List<ChooseableLecturesEntity> allCList) {
        List<List<ChooseableLecturesEntity>> categorizedCList = new ArrayList<>();
        List<ChooseableLecturesEntity> list1 = new ArrayList<>();
        List<ChooseableLecturesEntity> list2 = new ArrayList<>();

        for (int i = 0; i < allCList.size(); i++) {
            // Only the exact string "1" counts as subscribed; null, "0" or any other value goes to
            // the second list, and both lists keep input order. For flags "1", null, "0" on
            // lectures a, b, c, the result is [[a], [b, c]].
            if ("1".equals(allCList.get(i).getIssubscribe())) {
                list1.add(allCList.get(i));
            } else {
                list2.add(allCList.get(i));
            }
        }
        categorizedCList.add(list1);
        categorizedCList.add(list2);
        return categorizedCList;
    }
}
