package com.peldenia.chcmu.api;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.peldenia.chcmu.entities.ConsultResultEntity;
import com.peldenia.chcmu.entities.chat.BackCallPatient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Consultation service actions (app/v1/service).
 */
public class ConsultApi {

    /**
     * 结束咨询服务，io 线程请求、主线程回调
     */
    public static Observable<ConsultResultEntity> finishService(String serviceorderdetailid, String servicedetailid) {
        Type type = new ConsultResultType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("serviceorderdetailid", serviceorderdetailid);
        map.put("servicedetailid", servicedetailid);
        return ApiHolder.getService().service(Request.getParams("finishservice", map))
                .map(new MapParseResult<ConsultResultEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 请求回拨患者电话；调用方指定线程
     */
    public static Observable<BackCallPatient> getBackCallPatient(String agentid) {
        Type type = new BackCallPatientType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("agentid", agentid);
        return ApiHolder.getService().service(Request.getParams("backcallpatient", map))
                .map(new MapParseResult<BackCallPatient>(type));
    }
}
