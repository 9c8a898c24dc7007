// Stand-in for the device-id library's DeviceIdProvider: the device's own id (Settings.Secure.ANDROID_ID).
package com.deviceid.lib.core;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceIdLegacy(Context context) {
        return getDeviceId(context);
    }
}
