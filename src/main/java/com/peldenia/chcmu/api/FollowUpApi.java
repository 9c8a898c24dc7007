/*
 * Builds the follow-up requests. Each method puts its arguments into a string map as text, wraps
 * them with Request.getParams under an action name and posts through a NorriviaService endpoint
 * from ApiHolder. The Response is then parsed into the type a TypeToken subclass captures. The
 * three list calls share one result shape, FollowUpListEntities, and a page size of 15.
 */
package com.peldenia.chcmu.api;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.peldenia.chcmu.entities.TemplateListEntity;
import com.peldenia.chcmu.entities.visit.FollowUpAgeBracket;
import com.peldenia.chcmu.entities.visit.FollowUpFilterEntity;
import com.peldenia.chcmu.entities.visit.FollowUpListEntities;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Follow-up requests; every call parses through MapParseResult, runs on Schedulers.io() and is
 * observed on AndroidSchedulers.mainThread().
 */
public class FollowUpApi {

    /**
     *
     * @param type 随访单状态
     * @param page 页码
     */
    public static Observable<FollowUpListEntities> getFollowUpList(String type, int page) {
        // MapParseResult takes a java.lang.reflect.Type; a TypeToken subclass supplies it, which
        // also works for generic targets such as the List types below that have no Class object of
        // their own.
        Type itemType = new FollowUpListType().getType();

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("type", type);
        dataMap.put("page", String.valueOf(page));
        // Page size is fixed at 15 here and in the filtered and searched lists, so changing one
        // alone gives the three lists pages of different sizes.
        dataMap.put("pagesize", "15");

        Map<String, String> postMap = Request.getParams("dfollowuplist", dataMap);

        return ApiHolder.getService().followUpV2(postMap)
                .map(new MapParseResult<FollowUpListEntities>(itemType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取随访模板列表
     *
     * @return 异步流
     */
    public static Observable<List<TemplateListEntity>> getTemplateList() {
        Type itemType = new TemplateListType().getType();

        // No data map: the one-argument getParams form sends only the action name, and the request
        // goes to the template path rather than followUpV2.
        Map<String, String> postMap = Request.getParams("mytemplatelist");

        return ApiHolder.getService().template(postMap)
                .map(new MapParseResult<List<TemplateListEntity>>(itemType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取随访人群年龄段列表
     *
     * @return 异步流
     */
    public static Observable<List<FollowUpAgeBracket>> getFollowUpAgeBrackets() {
        final Type itemType = new FollowUpAgeBracketListType().getType();

        Map<String, String> postMap = Request.getParams("dfollowupagebracket");

        // Same app/v2/followup path as the list calls; it differs from them by its action name and
        // empty data.
        return ApiHolder.getService().followUpV2(postMap)
                .map(new MapParseResult<List<FollowUpAgeBracket>>(itemType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The six filter fields are copied from entity unchanged. A getter that returns null puts a
     * null value into the HashMap, which HashMap allows. A null entity throws NullPointerException
     * at the first getter.
     */
    public static Observable<FollowUpListEntities> getFilteredFollowUpList(FollowUpFilterEntity entity, int page) {
        Type type = new FollowUpFilterListType().getType();

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("startmonth", entity.getStartmonth());
        dataMap.put("age", entity.getAge());
        dataMap.put("sex", entity.getSex());
        dataMap.put("templateid", entity.getTemplateid());
        dataMap.put("isexception", entity.getIsexception());
        dataMap.put("isoverdue", entity.getIsoverdue());
        dataMap.put("page", String.valueOf(page));
        dataMap.put("pagesize", "15");

        Map<String, String> params = Request.getParams("dfollowuplistfilter", dataMap);

        return ApiHolder.getService().followUpV2(params)
                .map(new MapParseResult<FollowUpListEntities>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据姓名查询随访列表
     *
     * @param patientName 姓名
     * @param page 页码
     * @return 异步流
     */
    public static Observable<FollowUpListEntities> searchFollowUpList(String patientName, int page) {
        // patientName goes into the map as given, under patientname, alongside page and the fixed
        // page size.
        Type type = new FollowUpSearchListType().getType();

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("patientname", patientName);
        dataMap.put("page", String.valueOf(page));
        dataMap.put("pagesize", "15");

        Map<String, String> postMap = Request.getParams("dsearchfollowuplist", dataMap);

        return ApiHolder.getService().followUpV2(postMap)
                .map(new MapParseResult<FollowUpListEntities>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
