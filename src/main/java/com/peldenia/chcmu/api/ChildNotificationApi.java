/*
 * Builds notice, unit and course-record requests as RxJava Observables that request on the IO
 * scheduler and deliver on the Android main thread. Both notice shortcuts delegate to
 * queryNotifications. It parses the reply into a TotalNotificationEntity and then unwraps that
 * entity's list with NotificationExtractor, so subscribers receive only the list.
 */
package com.peldenia.chcmu.api;

import android.text.TextUtils;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.peldenia.chcmu.entities.child.CourseRecordEntity;
import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.peldenia.chcmu.entities.child.TotalNotificationEntity;
import com.peldenia.chcmu.entities.child.UnitsEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChildNotificationApi {
    /**
     * description 按默认分页获取公告
     */
    public static Observable<List<NotificationEntity>> getNotifications() {
        // Shorthand for the first page: pageNo 0, pageSize 15 and showType "4", the same showType
        // that getNotificationsPage sends.
        return queryNotifications(0, 15, "4");
    }

    public static Observable<List<NotificationEntity>> getNotificationsPage(int pageNo, int pageSize){
        return queryNotifications(pageNo, pageSize, "4");
    }

    public static Observable<List<NotificationEntity>> queryNotifications(int pageNo, int pageSize, String showType) {
        Type type = new TotalNotificationType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        // TextUtils.isEmpty is true for both null and "", so either value leaves the showType key
        // out of the request entirely.
        if (!TextUtils.isEmpty(showType)) {
            map.put("showType", showType);
        }
        // status is always sent as "1"; no caller can change it.
        map.put("status", "1");
        return ApiHolder.getService().informationRequest(Request.getParams("listInformation", map))
                .map(new MapParseResult<TotalNotificationEntity>(type))
                .map(new NotificationExtractor())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<UnitsEntity>> getUnits() {
        Type type = new UnitsListType().getType();
        Map<String, String> map = new HashMap<>();
        // pageName "more" is the only parameter; no paging is sent, which is why getUnits takes no
        // arguments.
        map.put("pageName", "more");
        return ApiHolder.getService().unitListRequest(Request.getParams("getCqUnitList", map))
                .map(new MapParseResult<List<UnitsEntity>>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static Observable<List<CourseRecordEntity>> getCourseRecords(int pageNo, int pageSize){
        Type type = new CourseRecordListType().getType();
        Map<String, String> map = new HashMap<>();
        // This endpoint uses the lowercase keys pagesize and pageno, unlike pageNo and pageSize in
        // queryNotifications, so keys cannot be copied between the two methods.
        map.put("pagesize", String.valueOf(pageSize));
        map.put("pageno", String.valueOf(pageNo));
        return ApiHolder.getService().videoWatchRequest(Request.getParams("listvideowatch", map))
                .map(new MapParseResult<List<CourseRecordEntity>>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
