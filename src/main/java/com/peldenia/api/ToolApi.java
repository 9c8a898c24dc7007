/*
 * Retrofit service that posts the given params as a form-encoded body to app/v1/tool and emits the
 * shared Response type.
 */
package com.peldenia.api;

import com.norrivia.http.Response;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ToolApi {

    /**
     * 功能服务提交
     */
    @POST("app/v1/tool")
    @FormUrlEncoded
    Observable<Response> submitTool(@FieldMap Map<String, String> params);
}
