package com.torbevio.im;

import com.torbevio.im.common.IMInterface;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * MS 消息接口（Retrofit，base url 为 MS 服务器地址）
 */
public interface IMMessageService {

    @POST(IMInterface.PATH_PUSH)
    Call<IMResponse> pushMessage(@Query("token") String token, @Body RequestBody body);

    @POST(IMInterface.PATH_WITHDRAW)
    Call<IMResponse> withdrawMessage(@Query("token") String token, @Body RequestBody body);
}
