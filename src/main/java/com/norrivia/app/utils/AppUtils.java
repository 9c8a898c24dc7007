/*
 * Collects device and app facts for reporting: a JSON device description, the app version name,
 * '#'-joined device strings, manifest meta-data and the WebView user agent. buildDeviceInfo and
 * getAndroidDes both call getAppVersionName, which returns an empty string rather than null when
 * the package lookup fails.
 */
package com.norrivia.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import java.util.Locale;

public final class AppUtils {

    /**
     * Build device info as a JSON string; latitude and longitude are added only when not empty.
     */
    public static String buildDeviceInfo(Context context, String latitude, String longitude) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        JsonObject jo = new JsonObject();
        jo.addProperty("mb", android.os.Build.MANUFACTURER.toString());//设配厂商
        jo.addProperty("mm", android.os.Build.MODEL);//设配型号
        jo.addProperty("mv", android.os.Build.VERSION.RELEASE);//设配版本
        jo.addProperty("sv", android.os.Build.DISPLAY);//设配系统版本
        // lan, id and av carry the locale language, the DeviceConfig id and the version name.
        jo.addProperty("lan", locale.getLanguage());
        jo.addProperty("id", DeviceConfig.getDeviceId(context));
        jo.addProperty("av", getAppVersionName(context));
        if (!TextUtils.isEmpty(latitude)) {
            jo.addProperty("la", latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            jo.addProperty("lo", longitude);
        }
        return jo.toString();
    }

    public static String getAppVersionName(Context context) {

        String versionName = null;

        try {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
                    versionName = pinfo.versionName;
                } catch (Throwable e) {
                    LogDebug.e("Get application version name failed! error: " + e.getMessage());
                }

        // Any failure, even a non-exception Throwable, is logged and turned into an empty string,
        // so callers never get null.
        return null == versionName ? "" : versionName;
    }
    
    public static String getAndroidDevice() {
        return android.os.Build.VERSION.SDK_INT
                + android.os.Build.VERSION.SDK_INT + "#" + android.os.Build.MODEL + "#"
                + android.os.Build.VERSION.RELEASE + "#" + android.os.Build.DISPLAY;
    }
    
    public static String getAndroidDes(Context context){
    	String versionName = getAppVersionName(context);
        // The format is manufacturer#versionName#getAndroidDevice().
        String deviceId = String.format("%s#%s#%s", android.os.Build.MANUFACTURER, versionName, getAndroidDevice());

        // Results longer than 50 characters are cut to their first 49; a 60-character string keeps
        // indices 0 to 48.
        if (deviceId.length() > 50) {
            deviceId = deviceId.substring(0, 49);
        }
        return deviceId;
    }
   
    public static String getMetaData(Context con, String key) {
		ApplicationInfo appInfo = null;
		String msg = null;
		try {
			appInfo = con.getPackageManager().getApplicationInfo(
					con.getPackageName(), PackageManager.GET_META_DATA);
			msg = appInfo.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A missing package or key leaves msg null; this check then logs a reminder to set the key
		// in AndroidManifest.xml and null is returned.
		if (TextUtils.isEmpty(msg))
			Log.e("IM", String.format("Please Set %s value in AndroidManifest.xml ", key));

		return msg;
	}

    public static String getUserAgent(Context context){
        // A new WebView is built on each call only to read its default user-agent string.
        return (new WebView(context)).getSettings().getUserAgentString();
    }

    public static String getOsVersion(){
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceModel(){
        return android.os.Build.MODEL;
    }

    public static String getDeviceBrand(){
        return android.os.Build.BRAND;
    }
}
