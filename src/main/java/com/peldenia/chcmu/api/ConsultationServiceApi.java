/*
 * Sends doctor consultation-service requests and parses the replies. Each method fills a parameter
 * map and wraps it with Request.getParams under an action name. It then posts the request through
 * ApiHolder's requestConsultation and maps the raw reply with MapParseResult, using a Gson type
 * token. Every chain subscribes on the io scheduler and delivers on the Android main thread, so
 * subscribers can update views directly. Nothing is sent until something subscribes.
 */
package com.peldenia.chcmu.api;

import android.text.TextUtils;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.peldenia.chcmu.entities.ConsultationService;
import com.peldenia.chcmu.entities.Disease;
import com.peldenia.chcmu.entities.base.BaseMarker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConsultationServiceApi {
    public static Observable<List<Disease>> searchDiseases(String keyword, String pageSize) {
        Type mDataType = new DiseaseListType().getType();
        // Only literal space characters are stripped, so "head ache" becomes "headache". A null or
        // empty keyword is sent unchanged under "code".
        if (!TextUtils.isEmpty(keyword)) {
            keyword = keyword.replaceAll(" ", "");
        }
        Map<String, Object> params = new HashMap<>();
        params.put("code", keyword);
        params.put("pagesize", pageSize);
        return ApiHolder.getService()
                .requestConsultation(Request.getParams("searchdisease", params))
                .map(new MapParseResult<List<Disease>>(mDataType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public static Observable<BaseMarker> saveConsultationService(boolean openTelAdvice, List<Disease> diseaseList,
                                                                 String telAdvicePrice,
                                                                 boolean openVisitAdvice,
                                                                 String onlineDocNumPrice) {
        Type mDataType = new SaveResultType().getType();
        Map<String, Object> params = new HashMap<>();
        // Both switches are sent as 1 when on and 2 when off.
        params.put("isopen", openTelAdvice ? "1" : "2");
        params.put("diseases", diseaseList);
        List<String> idList = new ArrayList<>();
        // A null or empty disease list gives an empty id list; otherwise the ids keep the list's
        // order.
        if (diseaseList != null && diseaseList.size() > 0) {
            for (Disease disease : diseaseList) {
                idList.add(disease.getId());
            }
        }
        // This put replaces the Disease objects stored under "diseases" above, so the request
        // carries only the ids.
        params.put("diseases", idList);
        params.put("price", telAdvicePrice);
        params.put("openentrust", openVisitAdvice ? "1" : 2);
        params.put("entrustprice", onlineDocNumPrice);
        return ApiHolder.getService()
                .requestConsultation(Request.getParams("dsaveconsultationservice", params))
                .map(new MapParseResult<BaseMarker>(mDataType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static Observable<List<String>> getPriceList(String priceType) {
        Type mDataType = new PriceListType().getType();
        Map<String, String> params = new HashMap<>();
        // priceType is passed through as "type", and the reply is parsed as a plain list of price
        // strings.
        params.put("type", priceType);
        return ApiHolder.getService()
                .requestConsultation(Request.getParams("dpricelist", params))
                .map(new MapParseResult<List<String>>(mDataType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ConsultationService> getConsultationServiceInfo() {
        Type mDataType = new ConsultationServiceType().getType();
        // The request is built from the action name alone, and the reply is parsed into a single
        // ConsultationService.
        return ApiHolder.getService()
                .requestConsultation(Request.getParams("dconsultationserviceinfo"))
                .map(new MapParseResult<ConsultationService>(mDataType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
