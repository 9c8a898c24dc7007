/*
 * Saves and reads a developer scratch string in preferences under one fixed key, and reports dev
 * mode when ConfigApp's getApi_l value equals 1.
 */
package com.peldenia;

import android.content.Context;

import com.norrivia.app.ConfigApp;
import com.norrivia.app.utils.PrefUtils;

public class DevConfig {

    private static final  String DEV_TEMP_KEY = "CONFIG_APP_DEV_TEMP";

    public static void setDevTemp(Context context, String temp) {
        PrefUtils.putString(context, DEV_TEMP_KEY, temp);
    }

    public static String getDevTemp(Context context) {
        return PrefUtils.getString(context, DEV_TEMP_KEY);
    }

    public static boolean isDevMode() {
        return ConfigApp.getInstance().getApi_l() == 1;
    }

}
