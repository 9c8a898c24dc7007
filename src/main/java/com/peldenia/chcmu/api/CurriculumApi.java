/*
 * Fetches curriculum data from the server. getDates returns a list of date strings, and
 * getCurriculumDetails takes a date and returns that day's entries. Both post through
 * requestCurriculum and parse the reply with a Gson type token via MapParseResult. Both run on the
 * io scheduler and deliver on the main thread.
 */
package com.peldenia.chcmu.api;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.peldenia.chcmu.entities.curriculum.CurriculumDetailEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CurriculumApi {

    public static Observable<List<String>> getDates() {
        Type mDateType = new DateListType().getType();
        return ApiHolder.getService()
                .requestCurriculum(Request.getParams("date"))
                .map(new MapParseResult<List<String>>(mDateType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<CurriculumDetailEntity>> getCurriculumDetails(String date) {
        Type mDetailType = new CurriculumDetailListType().getType();
        Map<String, String> params = new HashMap<>();
        // The date string is sent unchanged under "date", with "day" as the action name.
        params.put("date", date);
        return ApiHolder.getService()
                .requestCurriculum(Request.getParams("day", params))
                .map(new MapParseResult<List<CurriculumDetailEntity>>(mDetailType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
