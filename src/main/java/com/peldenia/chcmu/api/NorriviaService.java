package com.peldenia.chcmu.api;

import com.norrivia.http.Response;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit interface; each method posts a form-encoded field map to a path resolved against the
 * base URL given to providesNorriviaApi.
 */
public interface NorriviaService {

    /**
     * Only paths built from this constant follow it; paths with a literal v1, v2 or v3 stay fixed
     * when it changes.
     */
    int API_VERSION = 1;

    /**
     * Annotation values must be compile-time constants, which is why API_VERSION is concatenated
     * here instead of read at runtime.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/duser")
    Observable<Response> dUser(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/dlive")
    Observable<Response> dLive(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/cqLive")
    Observable<Response> cqLive(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/paccount")
    Observable<Response> payAccount(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/tool")
    Observable<Response> tool(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/consultation")
    Observable<Response> consultation(@FieldMap Map<String,String> param);

    /**
     * videos, saveSubscription and labels all post to the same video path and differ only by the
     * fields sent.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/video")
    Observable<Response> videos(@FieldMap Map<String,String> param);

    /**
     * Literal v1, which matches API_VERSION only while that constant stays 1.
     */
    @FormUrlEncoded
    @POST("app/v1/cqVideoLive")
    Observable<Response> cqVideoLive(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v1/cqpersonal")
    Observable<Response> cqPersonal(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v1/html")
    Observable<Response> html(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v1/activities")
    Observable<Response> activities(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v1/cqchild")
    Observable<Response> cqChild(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v1/cqinfo")
    Observable<Response> cqInfo(@FieldMap Map<String,String> param);

    /**
     * The only path without a version segment.
     */
    @FormUrlEncoded
    @POST("app/sms")
    Observable<Response> sms(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/video")
    Observable<Response> saveSubscription(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/video")
    Observable<Response> labels(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/rank")
    Observable<Response> rank(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/circle")
    Observable<Response> circle(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/association")
    Observable<Response> association(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/template")
    Observable<Response> template(@FieldMap Map<String,String> param);

    /**
     * Pinned to version 2 regardless of API_VERSION, as are dLiveV2 and dUserV2; dUserV3 is pinned
     * to 3.
     */
    @FormUrlEncoded
    @POST("app/v" + 2 + "/followup")
    Observable<Response> followUpV2(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/urgroup")
    Observable<Response> urGroup(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/service")
    Observable<Response> service(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + 3 + "/duser")
    Observable<Response> dUserV3(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + 2 + "/dlive")
    Observable<Response> dLiveV2(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/clinic")
    Observable<Response> clinic(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/team")
    Observable<Response> team(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/order")
    Observable<Response> order(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/dadv")
    Observable<Response> dAdv(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + 2 + "/duser")
    Observable<Response> dUserV2(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/word")
    Observable<Response> word(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/cqUser")
    Observable<Response> cqUser(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/pay")
    Observable<Response> pay(@FieldMap Map<String,String> param);

}
