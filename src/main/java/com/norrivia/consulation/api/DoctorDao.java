/*
 * Builds doctor-list, department and sort-option requests for requestConsultation, each parsed
 * into a typed List via MapParseResult. getDoctorList and getSortList switch to the io scheduler
 * and deliver on the main thread. getDepartments leaves scheduling to its caller.
 */
package com.norrivia.consulation.api;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norrivia.consulation.entities.Department;
import com.norrivia.consulation.entities.Doctor;
import com.norrivia.consulation.entities.DoctorListParams;
import com.norrivia.consulation.entities.Sort;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DoctorDao {
    /**
     * 医生列表
     */
    public static Observable<List<Doctor>> getDoctorList( DoctorListParams params){
        Type type = new TypeToken<List<Doctor>>() {}.getType();
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("type", "1");
        // pageIndex is zero-based while the request is one-based: pageIndex 0 sends page "1",
        // pageIndex 2 sends "3".
        param.put("page", String.valueOf(params.pageIndex+1));
        param.put("pagesize",String.valueOf(params.pageSize));
        param.put("sort", String.valueOf(params.sort));
        // A date of 0 omits the date key. departmentId and code are likewise omitted when null or
        // empty, and departmentId goes out under the key depettypeid.
        if (params.date!=0){
            param.put("date",String.valueOf(params.date));
        }
        if (!TextUtils.isEmpty(params.departmentId)){
            param.put("depettypeid", params.departmentId);
        }
        if (!TextUtils.isEmpty(params.code)){
            param.put("code", params.code);
        }
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("doctorlist", param))
                .map(new MapParseResult<List<Doctor>>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
/**
 科室列表
 */
    public static Observable<List<Department>> getDepartments(){
        Type type = new TypeToken<List<Department>>() {}.getType();
        // Sent with an empty map, so only what Request.getParams adds for the action is posted.
        Map<String, String> params = new HashMap<>();
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("depttype", params))
                .map(new MapParseResult<List<Department>>(type));
    }

    /**
     * 排序
     */
    public static Observable<List<Sort>> getSortList() {
        Type type = new TypeToken<List<Sort>>() {}.getType();
        // Uses the Request.getParams overload that takes only the action name, with no parameter
        // map.
        return ConsultationProvides.getApi().requestConsultation(Request.getParams("pteamsortlist"))
                .map(new MapParseResult<List<Sort>>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
