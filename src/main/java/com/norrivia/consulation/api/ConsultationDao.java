/*
 * Wraps consultation-room actions as RxJava observables over ConsultationApi.requestConsultation.
 * Each method fills a parameter map, passes it with an action name to Request.getParams, and maps
 * the Response through MapParseResult using a Gson TypeToken for the expected result type. Most
 * methods also subscribe on the io scheduler and observe on the Android main thread. endRoom and
 * kickPatient do neither, so their callers choose the threads.
 */
package com.norrivia.consulation.api;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.consulation.entities.ConsultationPatient;
import com.norrivia.consulation.entities.InConsultation;
import com.norrivia.consulation.entities.SetTime;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConsultationDao {
    /**
     * cendroom
     * @param roomnum 房间号
     */
    public static Observable<Object> endRoom(int roomnum){
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so
        // MapParseResult gets a full Type; here the result stays an untyped Object.
        Type type = new TypeToken<Object>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The int room number is sent as its decimal string, e.g. 1024 becomes "1024".
        params.put("roomnum", String.valueOf(roomnum));
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("cendroom",params))
                .map(new MapParseResult<Object>(type));
    }
    /**
     *dkickpatient.
     */
    public static Observable<Object> kickPatient(String detailId){
        Type type = new TypeToken< Object >() {
        }.getType();
        Map<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("servicedetailid",detailId);
        // Returned without schedulers, so the request runs on the subscribing thread unless the
        // caller adds subscribeOn.
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("dkickpatient",stringStringHashMap))
                .map(new MapParseResult<Object>(type));
    }

    /**
     * dgetpatientinfo
     */
    public static Observable<ConsultationPatient> getPatientInfo(String detailId) {
        Type type = new TypeToken<ConsultationPatient>() {
        }.getType();

        Map<String, String> dgetpatientinfo = new HashMap<>();
        dgetpatientinfo.put("servicedetailid", detailId);
        // Thread switching comes after parsing, so MapParseResult also runs on the io scheduler
        // and only the parsed ConsultationPatient reaches the main thread.
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("dgetpatientinfo", dgetpatientinfo))
                .map(new MapParseResult<ConsultationPatient>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * dpatientinforemind
     *
     * @param note 摘要
     */
    public static Observable<EmptyEntity> remindPatientInfo(String detailId, String note) {
        Type type = new TypeToken<EmptyEntity>() {
        }.getType();

        Map<String, String> dgetpatientinfo = new HashMap<>();
        dgetpatientinfo.put("servicedetailid", detailId);
        dgetpatientinfo.put("summary", note);
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("dpatientinforemind", dgetpatientinfo))
                .map(new MapParseResult<EmptyEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * psetpatientdata
     *
     * @param condition 主诉
     */
    public static Observable<EmptyEntity> setPatientData(String patientId,String condition,List<String> picUrl,String detailId){
        Type type = new TypeToken<EmptyEntity>() {
        }.getType();
        // Object-valued because urls is a List rather than a string.
        Map<String, Object> map = new HashMap<>();
        // servicedetailid is left out entirely when detailId is null or empty rather than sent
        // blank; pid, chiefcomplaint and urls are always put, even when null.
        if (!TextUtils.isEmpty(detailId)){
            map.put("servicedetailid", detailId);
        }
        map.put("pid", patientId);
        map.put("chiefcomplaint", condition);
        map.put("urls", picUrl);
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("psetpatientdata",map))
                .map(new MapParseResult<EmptyEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * inconsultation
     *
     * @param detailId 服务详情id
     */
    public static Observable<InConsultation> getInConsultation(String detailId) {
        Map<String, String> params = new HashMap<>();
        params.put("servicedetailid", detailId);
        Type type = new TypeToken<InConsultation>() {
        }.getType();
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("inconsultation", params))
                .map(new MapParseResult<InConsultation>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * settime
     *
     * @param time 时长
     */
    public static Observable<SetTime> settime(String detailId,long time){
        Type type=new TypeToken<SetTime>(){}.getType();
        Map<String,Object> params=new HashMap<>();
        params.put("servicedetailid",detailId);
        // time goes in as a boxed Long, not a string, so its encoding is left to
        // Request.getParams.
        params.put("time",time);
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("settime",params))
                .map(new MapParseResult<SetTime>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
