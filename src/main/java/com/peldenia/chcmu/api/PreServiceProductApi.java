/*
 * Requests the pre-service product list, keeping the ResultResponse wrapper, subscribing on the io
 * scheduler and delivering on the Android main thread.
 */
package com.peldenia.chcmu.api;

import com.norrivia.http.MapResponseParseResult;
import com.norrivia.http.Request;
import com.norrivia.http.ResultResponse;
import com.peldenia.chcmu.entities.DoctorPreServiceProductEntity;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreServiceProductApi {
    public static Observable<ResultResponse<List<DoctorPreServiceProductEntity>>> getPreServiceProducts() {
        Type type = new PreServiceProductListType().getType();
        // The TypeToken type keeps the DoctorPreServiceProductEntity element type for parsing;
        // nothing runs until subscription.
        return ApiHolder.getService().sendRequest(Request.getParams("serviceprodctlistv3")).map(new MapResponseParseResult<List<DoctorPreServiceProductEntity>>(type)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
