/*
 * Retrofit declarations for the app's own backend: each method posts the given string map as a
 * form-encoded body to one path and emits the shared Response wrapper as an RxJava Observable.
 */
package com.norrivia.consultation.dt.api;

import com.norrivia.http.Response;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface Api {

    @FormUrlEncoded
    @POST("v1/user")
    Observable<Response> submitUser(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("v1/video")
    Observable<Response> submitVideo(@FieldMap Map<String, String> map);

    /**
     * Under Retrofit, a path with a leading slash resolves from the host root rather than from the
     * base URL's path.
     */
    @FormUrlEncoded
    @POST("/v1/news")
    Observable<Response> submitNews(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/v1/doctor")
    Observable<Response> submitDoctor(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("app/v1/consultation")
    Observable<Response> submitConsultation(@FieldMap Map<String, String> map);


}
