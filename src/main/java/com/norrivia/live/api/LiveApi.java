/*
 * Declares the Retrofit service of the live module: each method posts its map as URL-encoded form
 * fields to a path resolved against the service's base URL and returns the raw Response as an
 * RxJava Observable. Several methods share a path, such as prepareSignUpLive with getDliveV1, and
 * getVideo with prepareSignUpVideo and prepareSignUpVideoV1_1. With the same path and signature,
 * those calls differ only by the fields in the map, such as the action name that callers like
 * AccountDao set through Request.getParams.
 */
package com.norrivia.live.api;

import com.norrivia.http.Response;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LiveApi {

    /**
     * 支付
     */
    @FormUrlEncoded
    @POST("app/v1/pay")
    Observable<Response> pay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/v1/cqUser")
    Observable<Response> getCqUser(@FieldMap Map<String, String> params);

    /**
     * This path starts with v1/ and lacks the app/ prefix that the other methods use.
     */
    @FormUrlEncoded
    @POST("v1/cloud/video")
    Observable<Response> getCloudVideo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/v1/video")
    Observable<Response> getVideo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/v1/dlive")
    Observable<Response> getDliveV1(@FieldMap Map<String, String> params);

    /**
     * Same request shape as getDliveV1, but sent to the v2 path.
     */
    @FormUrlEncoded
    @POST("app/v2/dlive")
    Observable<Response> getDliveV2(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/v1/cqLive")
    Observable<Response> getCqLive(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/v1/plive")
    Observable<Response> getPlive(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("app/v1/pvideo")
    Observable<Response> getPvideo(@FieldMap Map<String, String> params);

    /**
     * 个人信息
     */
    @FormUrlEncoded
    @POST("app/v1/cqpersonal")
    Observable<Response> getCqPersonal(@FieldMap Map<String, String> params);

    /**
     * 账户信息
     */
    @FormUrlEncoded
    @POST("app/v1/paccount")
    Observable<Response> getPaccount(@FieldMap Map<String, String> params);

    /**
     * Camel-case actions of live and video courses (saveLiveFantastic, saveVideoFantastic,
     * queryRecommendationVideo).
     */
    @FormUrlEncoded
    @POST("app/v1/cqVideoLive")
    Observable<Response> liveVideo(@FieldMap Map<String, String> params);

    /**
     * 准备报名课程
     */
    @FormUrlEncoded
    @POST("app/v1/dlive")
    Observable<Response> prepareSignUpLive(@FieldMap Map<String, String> params);

    /**
     * 准备报名视频
     */
    @FormUrlEncoded
    @POST("app/v1/video")
    Observable<Response> prepareSignUpVideo(@FieldMap Map<String, String> params);

    /**
     * Sends exactly the same request as prepareSignUpVideo and getVideo; only the map contents
     * tell them apart.
     */
    @FormUrlEncoded
    @POST("app/v1/video")
    Observable<Response> prepareSignUpVideoV1_1(@FieldMap Map<String, String> params);
}
