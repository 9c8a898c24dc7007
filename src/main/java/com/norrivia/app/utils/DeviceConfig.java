package com.norrivia.app.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identity sent in the client info.
 */
public class DeviceConfig {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
