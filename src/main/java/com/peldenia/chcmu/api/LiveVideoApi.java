/*
 * Builds the live and video requests. Each static method fills a string-valued parameter map and
 * wraps it with Request.getParams under a server method name. It sends the map through
 * liveVideoRequest or downloadInfoRequest and maps the reply through MapParseResult using a Gson
 * type token. Every returned Observable subscribes on the io scheduler and delivers on the Android
 * main thread, so subscribers run on the UI thread. The three list methods share the
 * queryLiveAndVideo method and differ only in which filter keys they send.
 */
package com.peldenia.chcmu.api;

import android.text.TextUtils;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.peldenia.chcmu.entities.GotoOtherAppEntity;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveVideoApi {

    public static Observable<List<LiveVideoCategory>> getLiveVideoCategories(String appId){
    	final Map params = new HashMap();
    	// The appid key is added only when appId is neither null nor empty, so a call with null
    	// sends an empty map rather than a blank appid.
    	if (!TextUtils.isEmpty(appId)) {
			params.put("appid", appId);
		}
        // The TypeToken subclass keeps the List element type at runtime, which List.class alone
        // would not carry for Gson.
        Type listType = new LiveVideoCategoryListType().getType();
        return ApiHolder.getService().liveVideoRequest(Request.getParams("queryAllCategory",params))
                .map(new MapParseResult<List<LiveVideoCategory>>(listType))
        		.subscribeOn(Schedulers.io())
        		.observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<LiveVideoDetail>> getLiveVideoList(String categoryId,int page,int pageSize,String appId){
        Type listType = new LiveVideoListTypeOne().getType();
        final Map params = new HashMap();
        params.put("categoryId",categoryId);
        // Paging values are sent as strings: page 2 with pageSize 20 gives pageNo "2" and pageSize
        // "20".
        params.put("pageSize", Integer.toString(pageSize));
        params.put("pageNo", Integer.toString(page));
        if (!TextUtils.isEmpty(appId)) {
			params.put("appid", appId);
		}
        return ApiHolder.getService().liveVideoRequest(Request.getParams("queryLiveAndVideo", params))
                .map(new MapParseResult<List<LiveVideoDetail>>(listType))
        		.subscribeOn(Schedulers.io())
        		.observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<LiveVideoDetail>> getLiveVideoListByVideo(String videoId,int page,int pageSize){
        Type listType = new LiveVideoListTypeTwo().getType();
        final Map params = new HashMap();
        // Filters by videoId instead of categoryId, and appid is never sent on this path.
        params.put("videoId",videoId);
        params.put("pageSize", Integer.toString(pageSize));
        params.put("pageNo", Integer.toString(page));
        return ApiHolder.getService().liveVideoRequest(Request.getParams("queryLiveAndVideo", params))
                .map(new MapParseResult<List<LiveVideoDetail>>(listType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<LiveVideoDetail>> searchLiveVideos(String searchtxt){
        Type listType = new LiveVideoListTypeThree().getType();
        final Map params = new HashMap();
        // Only the search text is sent, with no paging keys and no appid.
        params.put("searchtxt",searchtxt);
        return ApiHolder.getService().liveVideoRequest(Request.getParams("queryLiveAndVideo", params))
                .map(new MapParseResult<List<LiveVideoDetail>>(listType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<GotoOtherAppEntity> getGotoOtherAppInfo(){
        Type gotoOtherAppEntityType = new GotoOtherAppType().getType();
        // No parameters are needed, so an empty map is passed with the downloadInformation method
        // name.
        HashMap params = new HashMap();
        return ApiHolder.getService().downloadInfoRequest(Request.getParams("downloadInformation",params))
                .map(new MapParseResult<GotoOtherAppEntity>(gotoOtherAppEntityType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
