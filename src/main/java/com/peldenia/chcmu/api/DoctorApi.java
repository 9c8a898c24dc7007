/*
 * Builds the doctor-side requests for hospital search and adding a hospital, new-patient count,
 * online status, starting a service and review data, all as RxJava Observables. Each method pairs
 * a Gson TypeToken type with a parameter map or object. It sends them through doctorRequest or
 * doctorServiceRequest on ApiHolder.getService() and parses the reply with MapParseResult. Every
 * method requests on the IO scheduler and delivers on the Android main thread. The methods share
 * no state and need no call order.
 */
package com.peldenia.chcmu.api;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.peldenia.chcmu.entities.CityItemEntity;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.entities.PatientNewCount;
import com.peldenia.chcmu.entities.UserEntityInfo;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.home.OnlineStatusEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoctorApi {
    /**
     * 查询医院
     */
    public static Observable<List<CityItemEntity>> searchHospitals(String city) {
        Type type = new CityItemListType().getType();
        Map<String, String> map = new HashMap<>();
        // The argument is sent under the hospitalname key, so the string passed is used as a
        // hospital name in the search.
        map.put("hospitalname", city);
        return ApiHolder.getService().doctorRequest(Request.getParams("searchhospital", map))
                .map(new MapParseResult<List<CityItemEntity>>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加医院
     */
    public static Observable<CityItemEntity> addHospital(String hospitalname, String areaname) {
        Type type = new CityItemType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("hospitalname", hospitalname);
        // String.valueOf turns a null areaname into the text "null", while a null hospitalname
        // above stays a null map value.
        map.put("areaname", String.valueOf(areaname));
        return ApiHolder.getService().doctorRequest(Request.getParams("addhospital", map))
                .map(new MapParseResult<CityItemEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询医生最新患者人数
     */
    public static Observable<PatientNewCount> getNewPatientCount() {
        Type type = new PatientNewCountType().getType();
        // An empty map is still passed, so the map overload of getParams is used with no extra
        // parameters.
        HashMap<String, String> map = new HashMap<>();
        return ApiHolder.getService().doctorServiceRequest(Request.getParams("newpatientfriendscount", map))
                .map(new MapParseResult<PatientNewCount>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<DocMainInfoEntity> getDocMainInfo() {
        Type type = new DocMainInfoType().getType();
        HashMap<String, String> map = new HashMap<>();

        // Same service call as getUserAuditing, but with the ddatauditinglistsucceed method, and
        // the reply is parsed as DocMainInfoEntity instead of UserEntityInfo.
        return ApiHolder.getService().doctorServiceRequest(Request.getParams("ddatauditinglistsucceed", map))
                .map(new MapParseResult<DocMainInfoEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * description 获取在线状态
     */
    public static Observable<OnlineStatusEntity> getOnlineStatus() {
        Type type = new OnlineStatusType().getType();
        // No map is built here; the one-argument getParams overload is used.
        return ApiHolder.getService().doctorRequest(Request.getParams("getonlinestate"))
                .map(new MapParseResult<OnlineStatusEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * description 设置在线状态
     */
    public static Observable<BaseMarker> setOnlineStatus(boolean isOnline){
        Type type = new BaseResultType().getType();
        Map<String , String> map = new HashMap<>() ;
        // true is sent as "1" and false as "0"; the reply is parsed only into a BaseMarker.
        map.put("status" , isOnline?"1":"0") ;
        return ApiHolder.getService().doctorRequest(Request.getParams("setonlinestate", map))
                .map(new MapParseResult<BaseMarker>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * description 发起服务
     */
    public static Observable<DoctorUpcomingEntiry> originateService(String patientId, String agentId){
        Type type = new DoctorUpcomingType().getType();
        Map<String,String> map = new HashMap<>() ;
        // The signature takes patientId before agentId, and each is sent under its own key, so
        // swapping the arguments at a call site swaps the ids sent.
        map.put("agentid",agentId);
        map.put("patientid",patientId);

        return ApiHolder.getService().doctorServiceRequest(Request.getParams("originateservice",map))
                .map(new MapParseResult<DoctorUpcomingEntiry>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the review data as a UserEntityInfo, the same entity type that submitAuditing sends
     * back.
     */
    public static Observable<UserEntityInfo> getUserAuditing(){
        Type type = new UserInfoType().getType();

        return ApiHolder.getService().doctorServiceRequest(Request.getParams("ddatauditinglist"))
                .map(new MapParseResult<UserEntityInfo>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<UserEntityInfo> submitAuditing(UserEntityInfo info){
        Type type = new UserInfoAuditType().getType();

        // The whole UserEntityInfo goes to a getParams overload in place of a map; the reply type
        // from UserInfoAuditType is the same UserEntityInfo type that UserInfoType gives.
        return ApiHolder.getService().doctorServiceRequest(Request.getParams("ddatauditing",info))
                .map(new MapParseResult<UserEntityInfo>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
