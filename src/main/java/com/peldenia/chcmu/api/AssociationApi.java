/*
 * Builds the association-circle and doctor-circle requests as RxJava Observables. Each method
 * fills a String map of request parameters and hands it, with a method name, to Request.getParams
 * and a call on ApiHolder.getService(). It then maps the reply through MapParseResult, using the
 * Type taken from a Gson TypeToken so that list replies keep their element type. Public methods
 * request on the IO scheduler and deliver on the Android main thread. The private helpers add no
 * schedulers; they are combined only by zip in getAssociationDetail and getDoctorCircles, whose
 * own subscribeOn and observeOn then govern them.
 */
package com.peldenia.chcmu.api;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.peldenia.chcmu.entities.RankEntity;
import com.peldenia.chcmu.entities.ShareInfoEntity;
import com.peldenia.chcmu.entities.association.AssociationEntity;
import com.peldenia.chcmu.entities.association.AssociationInfo;
import com.peldenia.chcmu.entities.association.AssociationVideoListEntity;
import com.peldenia.chcmu.entities.association.UnionCategoryType;
import com.peldenia.chcmu.entities.association.UnionInfoEntity;
import com.peldenia.chcmu.entities.association.UnionVideolistEntity;
import com.peldenia.chcmu.entities.doctorcircle.BaseDoctorCircleEntity;
import com.peldenia.chcmu.entities.doctorcircle.HotCircleEntity;
import com.peldenia.chcmu.entities.doctorcircle.MyCircleEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学会圈相关的接口
 */
public class AssociationApi {
    /**
     * Private and unscheduled, so it runs on whatever thread the zip in getAssociationDetail is
     * subscribed on; the int appid is sent as its decimal text, for example 12 becomes "12".
     */
    private static Observable<AssociationInfo> getCircleInfo(int appid) {
        Type type = new AssociationInfoType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("appid", String.valueOf(appid));
        return ApiHolder.getService().associationRequest(Request.getParams("getcircleinfo", map))
                .map(new MapParseResult<AssociationInfo>(type));
    }

    /**
     * Sends the same appid key as getCircleInfo, so both halves of one detail request refer to the
     * same association.
     */
    private static Observable<List<AssociationVideoListEntity>> getVideoList(int appid) {
        // A TypeToken subclass is used because List<AssociationVideoListEntity>.class cannot be
        // written; getType() returns the full parameterized list type for MapParseResult.
        Type type = new AssociationVideoListType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("appid", String.valueOf(appid));
        return ApiHolder.getService().associationRequest(Request.getParams("queryvideolist", map))
                .map(new MapParseResult<List<AssociationVideoListEntity>>(type));
    }

    /**
     * description 学会详情
     */
    public static Observable<AssociationEntity> getAssociationDetail(int appid) {
        // zip waits for one item from each helper and passes the pair to AssociationCombiner; an
        // error from either request fails the combined Observable, and the combiner can emit null
        // when a part is null.
        return Observable.zip(getCircleInfo(appid), getVideoList(appid), new AssociationCombiner())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * description 学会圈分类列表接口
     */
    public static Observable<List<UnionCategoryType>> getUnionCategories(int appId) {
        Type type = new UnionCategoryListType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("appid", String.valueOf(appId));
        return ApiHolder.getService().associationRequest(Request.getParams("querycategorylist", map))
                .map(new MapParseResult<List<UnionCategoryType>>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * description 按分类查询视频列表
     */
    public static Observable<List<UnionVideolistEntity>> getUnionVideos(String catId, int PageNo) {
        Type type = new UnionVideoListType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("categoryid", catId);
        map.put("pageno", String.valueOf(PageNo));
        // Page size is fixed at 15, so callers choose only the category and page; catId goes into
        // the map unchanged, null included.
        map.put("pagesize", "15");
        return ApiHolder.getService().associationRequest(Request.getParams("queryvideobycategoryid", map))
                .map(new MapParseResult<List<UnionVideolistEntity>>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * description 学会圈列表
     */
    public static Observable<List<UnionInfoEntity>> getUnionInfos() {
        Type type = new UnionInfoListType().getType();
        // Uses the one-argument getParams overload, so no appid or paging is sent.
        return ApiHolder.getService().associationRequest(Request.getParams("queryapplist"))
                .map(new MapParseResult<List<UnionInfoEntity>>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * description 获取学会圈分享信息
     */
    public static Observable<ShareInfoEntity> getShareInfo(int appId){
        // ShareInfoType2 carries the single ShareInfoEntity type, not a list.
        Type type = new ShareInfoType2().getType();
        Map<String , String> map = new HashMap<>() ;
        map.put("appid" , String.valueOf(appId)) ;
        return ApiHolder.getService().associationRequest(Request.getParams("getassociationshareinfo" , map))
                .map(new MapParseResult<ShareInfoEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<HotCircleEntity>> getHotCircles(int startPageNo) {
        Type type = new HotCircleListType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("startpageno", String.valueOf(startPageNo));
        // Pages start at startPageNo with 15 items each; unlike the other public methods here,
        // this goes through doctorCircleRequest, the same call as the doctor-circle helpers.
        map.put("num", "15");
        return ApiHolder.getService().doctorCircleRequest(Request.getParams("querydoctorcircle", map))
                .map(new MapParseResult<List<HotCircleEntity>>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<BaseDoctorCircleEntity>> getDoctorCircles() {
        // Each of the three requests must emit once before DoctorCircleMerger builds the flat
        // list; an error in any one, the rank list included, fails the whole result.
        return Observable.zip(getMyCircles(), getRecommendCircles(), getTopTen(), new DoctorCircleMerger())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable<List<MyCircleEntity>> getMyCircles() {
        Type type = new MyCircleListType().getType();
        return ApiHolder.getService().doctorCircleRequest(Request.getParams("doctorofcirclebyuserid"))
                .map(new MapParseResult<List<MyCircleEntity>>(type));
    }

    private static Observable<List<HotCircleEntity>> getRecommendCircles() {
        Type type = new RecommendCircleListType().getType();
        return ApiHolder.getService().doctorCircleRequest(Request.getParams("queryRecommendCircle"))
                .map(new MapParseResult<List<HotCircleEntity>>(type));
    }

    /**
     * The rank list comes from rankRequest, a different service call from the two circle helpers
     * it is zipped with.
     */
    private static Observable<List<RankEntity>> getTopTen() {
        Type type = new RankListType().getType();
        return ApiHolder.getService().rankRequest(Request.getParams("topten"))
                .map(new MapParseResult<List<RankEntity>>(type));
    }
}
