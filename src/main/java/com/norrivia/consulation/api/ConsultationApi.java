/*
 * Declares Retrofit endpoints as form-encoded POSTs that each take a string field map and return
 * an RxJava Observable of the shared Response type. The DAO classes here use requestConsultation,
 * with Request.getParams building its fields.
 */
package com.norrivia.consulation.api;

import com.norrivia.http.Response;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ConsultationApi {
    @FormUrlEncoded
    @POST("v1/user")
    Observable<Response> requestUser(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("v1/video")
    Observable<Response> requestVideo(@FieldMap Map<String, String> param);
    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL path, unlike the unslashed entries; the same holds for requestDoctor.
     */
    @FormUrlEncoded
    @POST("/v1/news")
    Observable<Response> requestNews(@FieldMap Map<String, String> param);
    @FormUrlEncoded
    @POST("/v1/doctor")
    Observable<Response> requestDoctor(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("app/v1/consultation")
    Observable<Response> requestConsultation(@FieldMap Map<String, String> param);
    @FormUrlEncoded
    @POST("app/v2/consultation")
    Observable<Response> requestConsultationV2(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("app/v1/tool")
    Observable<Response> requestTool(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("app/v1/puser")
    Observable<Response> requestPatientUser(@FieldMap Map<String, String> param);
    @FormUrlEncoded
    @POST("app/v1/duser")
    Observable<Response> requestDoctorUser(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("app/v1/mrecords")
    Observable<Response> requestMedicalRecords(@FieldMap Map<String, String> param);

}
