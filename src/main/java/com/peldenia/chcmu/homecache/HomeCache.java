/*
 * Serves the home screen's ads, notifications and unit data with a cache-then-network pattern:
 * each load method first hands the observer whatever JSON was last saved for the current user,
 * then subscribes to a fresh request whose result a map step writes back to the cache before it
 * reaches the observer. The observer can therefore get two onNext calls, the cached value
 * synchronously on the calling thread and the fresh one later. Cache keys carry the logged-in
 * user's id, so different users on one device keep separate caches.
 */
package com.peldenia.chcmu.homecache;

import android.content.Context;

import com.google.gson.Gson;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.peldenia.chcmu.api.ApiHolder;
import com.peldenia.chcmu.api.ChildNotificationApi;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.peldenia.chcmu.entities.child.UnitsEntity;

import dt.peldenia.com.basemodule.util.FileCacheUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页缓存
 */
public class HomeCache {

    /**
     * 加载上一次的ADS
     *
     * @param context  context
     * @param observer observer
     */
    public static Subscription loadAds(Context context, ResonseObserver<List<NotificationEntity>> observer) {

        // A null cache, as when fromJson yields nothing, skips the early emission and the observer
        // waits for the network.
        List<NotificationEntity> cache = getCachedAds(context);
        if (cache != null) {
            observer.onNext(cache);
        }

        // Ads and notifications share NotificationEntity but are saved under separate keys by
        // SaveAdsFunc and SaveNotificationsFunc.
        return ChildNotificationApi.queryNotifications(0, 15, "1")
                .map(new SaveAdsFunc(context))
                .subscribe(observer);
    }

    /**
     * 加载上一次成功的通知
     *
     * @param context  context
     * @param observer observer
     */
    public static Subscription loadNotifications(Context context, ResonseObserver<List<NotificationEntity>> observer) {

        List<NotificationEntity> cache = getCachedNotifications(context);
        if (cache != null) {
            observer.onNext(cache);
        }

        return ChildNotificationApi.getNotifications()
                .map(new SaveNotificationsFunc(context))
                .subscribe(observer);
    }

    /**
     * 加载上一次的组织信息
     *
     * @param context  context
     * @param observer observer
     */
    public static Subscription loadUnits(Context context, ResonseObserver<UnitsEntity> observer) {

        final UnitsEntity cache = getCachedUnits(context);
        if (cache != null) {
            observer.onNext(cache);

        }
        Type type = new UnitsListTypeToken().getType();
        Map<String, String> params = new HashMap<>();
        params.put("pageName", "index");
        // Only this chain sets threads: the request, the parsing and SaveUnitFunc's file write run
        // on io, and the observer receives the fresh unit on the main thread.
        return ApiHolder.getService().queryUnitList(Request.getParams("getCqUnitList", params))
                .map(new MapParseResult<List<UnitsEntity>>(type))
                .map(new SaveUnitFunc(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Serializes the whole list; a null list is written as Gson's JSON null.
     */
    public static void saveAds(Context context, List<NotificationEntity> entities) {
        Gson gson = new Gson();
        String json = gson.toJson(entities);
        FileCacheUtils.save(context, adCacheKey(), json);
    }

    public static List<NotificationEntity> getCachedAds(Context context) {
        Type typeToken = new AdListTypeToken().getType();
        String json = FileCacheUtils.get(context, adCacheKey());
        Gson gson = new Gson();
        return gson.fromJson(json, typeToken);
    }

    /**
     * With no logged-in user the key has no id suffix, so all logged-out sessions share one ad
     * cache.
     */
    private static String adCacheKey() {
        UserEntity squserentity = UserManager.getInstance().getUser();
        if (squserentity != null) {
            return "cache_chcmu_home_ad" + squserentity.getUserid();
        } else {
            return "cache_chcmu_home_ad";
        }
    }


    public static void saveNotifications(Context context, List<NotificationEntity> entities) {
        Gson gson = new Gson();
        String json = gson.toJson(entities);
        FileCacheUtils.save(context, notificationCacheKey(), json);
    }

    public static List<NotificationEntity> getCachedNotifications(Context context) {
        Type typeToken = new NotificationListTypeToken().getType();
        String json = FileCacheUtils.get(context, notificationCacheKey());
        Gson gson = new Gson();
        return gson.fromJson(json, typeToken);
    }

    /**
     * Same scheme as adCacheKey with a different prefix; the prefix spelling is part of the stored
     * key, so changing it leaves existing caches unread.
     */
    private static String notificationCacheKey() {
        UserEntity squserentity = UserManager.getInstance().getUser();
        if (squserentity != null) {
            return "cache_chcmu_home_notication" + squserentity.getUserid();
        } else {
            return "cache_chcmu_home_notication";
        }
    }


    public static void saveUnits(Context context, UnitsEntity unitsEntity) {
        Gson gson = new Gson();
        String json = gson.toJson(unitsEntity);
        FileCacheUtils.save(context, unitsCacheKey(), json);
    }

    /**
     * Uses UnitsTypeToken, a single object, because saveUnits stores only the first unit, not the
     * list.
     */
    public static UnitsEntity getCachedUnits(Context context) {
        Type typeToken = new UnitsTypeToken().getType();
        String json = FileCacheUtils.get(context, unitsCacheKey());
        Gson gson = new Gson();
        return gson.fromJson(json, typeToken);
    }

    private static String unitsCacheKey() {
        UserEntity squserentity = UserManager.getInstance().getUser();
        if (squserentity != null) {
            return "cache_chcmu_home_units" + squserentity.getUserid();
        } else {
            return "cache_chcmu_home_units";
        }
    }

}
