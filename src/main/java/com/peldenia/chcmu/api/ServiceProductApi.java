package com.peldenia.chcmu.api;

import com.norrivia.http.MapParseResult;
import com.norrivia.http.MapResponseParseResult;
import com.norrivia.http.Request;
import com.norrivia.http.ResultResponse;
import com.peldenia.chcmu.entities.ProductPlanTimeEntity;
import com.peldenia.chcmu.entities.ProductPlanTimeRepeatEntity;
import com.peldenia.chcmu.entities.ServicProductPhonePlanEntity;
import com.peldenia.chcmu.entities.ServicProductScheduleEntity;
import com.peldenia.chcmu.entities.UserServiceProDuctOpen;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.req.UpdateServiceSwitchEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Phone-service product settings of the doctor (app/v1/duser).
 */
public class ServiceProductApi {

    /**
     * 预约电话服务：开关、时间说明、价格和在线时间，io 线程请求、主线程回调
     */
    public static Observable<BaseMarker> saveReservationCallOpen(String isopen, String time, String price, String onlinetime) {
        Type type = new BaseResultType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("isopen", isopen);
        map.put("servicedesc", time);
        map.put("price", price);
        map.put("onlinetime", onlinetime);
        return ApiHolder.getService().dUser(Request.getParams("savereservationcallopen", map))
                .map(new MapParseResult<BaseMarker>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 服务开关；调用方指定线程
     */
    public static Observable<ResultResponse<UserServiceProDuctOpen>> updateServiceSwitch(UpdateServiceSwitchEntity entity) {
        Type type = new ServiceProductOpenType().getType();
        return ApiHolder.getService().dUser(Request.getParams("serviceproductopen", entity))
                .map(new MapResponseParseResult<UserServiceProDuctOpen>(type));
    }

    /**
     * 实时电话服务：开关、服务说明和价格，io 线程请求、主线程回调
     */
    public static Observable<BaseMarker> saveRlPhone(String isopen, String rid, String sid, String servicedesc, String price) {
        Type type = new BaseResultType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("isopen", isopen);
        map.put("rid", rid);
        map.put("sid", sid);
        map.put("servicedesc", servicedesc);
        map.put("price", price);
        return ApiHolder.getService().dUser(Request.getParams("saverlphone", map))
                .map(new MapParseResult<BaseMarker>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 电话服务按星期的时间计划；调用方指定线程
     */
    public static Observable<ResultResponse<ServicProductPhonePlanEntity.ServicProductPhonePlan[]>> getPhonePlanList(String sid) {
        Type type = new PhonePlanArrayType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("sid", sid);
        return ApiHolder.getService().dUser(Request.getParams("phoneplanlist", map))
                .map(new MapResponseParseResult<ServicProductPhonePlanEntity.ServicProductPhonePlan[]>(type));
    }

    /**
     * 按日期的服务排班；调用方指定线程
     */
    public static Observable<ResultResponse<ServicProductScheduleEntity>> getScheduleList(String code) {
        Type type = new ProductScheduleType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        return ApiHolder.getService().dUser(Request.getParams("serviceproductschedulelist", map))
                .map(new MapResponseParseResult<ServicProductScheduleEntity>(type));
    }

    /**
     * 保存按日期的服务排班；调用方指定线程
     */
    public static Observable<ResultResponse<BaseMarker>> saveSchedule(ProductPlanTimeEntity plan) {
        Type type = new BaseResultType().getType();
        return ApiHolder.getService().dUser(Request.getParams("serviceproductschedulesetnew", plan))
                .map(new MapResponseParseResult<BaseMarker>(type));
    }

    /**
     * 保存按星期重复的电话服务时间计划；调用方指定线程
     */
    public static Observable<ResultResponse<BaseMarker>> saveRepeatSchedule(ProductPlanTimeRepeatEntity plan) {
        Type type = new BaseResultType().getType();
        return ApiHolder.getService().dUser(Request.getParams("phoneplanset", plan))
                .map(new MapResponseParseResult<BaseMarker>(type));
    }
}
