/*
 * Sends an originateservice request carrying the patient and agent ids through
 * ConsultationProvides' requestUser endpoint. It subscribes on the IO scheduler and emits the
 * parsed OriginateService on the main thread.
 */
package com.norrivia.consultation.dt.api;

import com.google.gson.reflect.TypeToken;
import com.norrivia.consulation.api.ConsultationProvides;
import com.norrivia.consultation.dt.entities.OriginateService;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserDao {
    public static Observable<OriginateService> getOriginateService(String agentid, String patientid) {

        Type type = new TypeToken<OriginateService>() {
        }.getType();

        Map<String, Object> map = new HashMap<>();
        // Both ids go in unchecked; a null id is stored in the HashMap as a null value.
        map.put("patientid", patientid);
        map.put("agentid", agentid);
        return ConsultationProvides.getApi().requestUser(Request.getParams("originateservice", map)).map(new MapParseResult<OriginateService>(type)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
