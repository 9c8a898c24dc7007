/*
 * Static helpers that pass device identifier requests straight to DeviceIdProvider. The two
 * deprecated key-value methods do no lookup: getCachedValue returns an empty string and
 * requestValue never calls its listener.
 */
package com.app.device;

import android.content.Context;

import com.deviceid.lib.core.DeviceIdProvider;

public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return DeviceIdProvider.getDeviceId(context);
    }

    @Deprecated
    public static String getDeviceIdLegacy(Context context) {
        return DeviceIdProvider.getDeviceIdLegacy(context);
    }

    @Deprecated
    public static String getCachedValue(String key, String defaultValue, Context context) {
        return "";
    }

    @Deprecated
    public static void requestValue(String key, String defaultValue, Context context, ResultListener listener) {
    }
}
