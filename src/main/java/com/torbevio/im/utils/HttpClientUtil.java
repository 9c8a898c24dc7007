package com.torbevio.im.utils;

import android.content.Context;

import com.norrivia.Norrivia;

import okhttp3.OkHttpClient;

public class HttpClientUtil {

    /**
     * The context is not used. Returns the shared client held by the Norrivia instance.
     */
    public static OkHttpClient getOkHttpClient2(Context c) {
        return Norrivia.getInstance().getOkHttpClient();
    }

}
