/*
 * Stores and reads IM settings as strings, ints and booleans in one private SharedPreferences
 * file, which each call looks up by name.
 */
package com.torbevio.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: IM 本地配置存取工具类
 */
public class SpUtil {

    private static final String SP_NAME = "com.torbevio.im.config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string, not null.
        return getSp(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0, so a stored 0 cannot be told from no value.
        return getSp(context).getInt(key, 0);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
