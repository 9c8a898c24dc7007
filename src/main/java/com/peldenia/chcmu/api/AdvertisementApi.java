/*
 * Issues two advertisement requests through the shared ApiHolder service, each parsed by
 * MapParseResult against a Gson TypeToken type. The splash check subscribes at once and hands the
 * photo list to SplashAdSubscriber, while the share-info call returns a cold Observable that the
 * caller must subscribe to.
 */
package com.peldenia.chcmu.api;

import android.content.Context;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.peldenia.chcmu.entities.PhotoEntity;
import com.peldenia.chcmu.entities.ShareInfoEntity;

import dt.peldenia.com.basemodule.util.NetworkUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvertisementApi {

    public static void checkSplashAd(Context context) {
        // Without a network the request is skipped, so the stored splash ad preferences keep their
        // previous values.
        if (NetworkUtil.isNetWorkAvailable(context)) {
            final Type type = new PhotoListType().getType();
            ApiHolder.getService().sendAdRequest(Request.getParams("advertisementphotolist"))
                    .map(new MapParseResult<List<PhotoEntity>>(type))
                    .subscribe(new SplashAdSubscriber(context));
        }
    }

    public static Observable<ShareInfoEntity> getShareAppInfo() {
        final Type type = new ShareInfoType().getType();
        HashMap<String, String> params = new HashMap<String, String>();
        return ApiHolder.getService().sendRequestWithParams(Request.getParams("getshareappinfo", params))
                .map(new MapParseResult<ShareInfoEntity>(type))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
