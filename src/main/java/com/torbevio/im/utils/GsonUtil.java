/*
 * Parses JSON into a given class through one shared Gson instance, which Gson allows across
 * threads.
 */
package com.torbevio.im.utils;

import com.google.gson.Gson;

/**
 * Description: Gson 解析工具类
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
