/*
 * Static helpers that read app and device details from the package manager, the build constants,
 * telephony, connectivity and display metrics. None of them keep state, so each call queries the
 * system again. Most string getters fall back to "" when a lookup fails or comes back null, but
 * getMobile, getProvider, getSystemProperty and getMetaData can return null. buildSystemInfo
 * gathers many of the other getters into one multi-line text report.
 */
package dt.peldenia.com.basemodule.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class AppUtils {
    /**
     * return the application version name
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            // Flags 0 ask only for the basic package record, which is enough for versionName.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Throwable e) {
            // Any Throwable, including a missing package, is logged and the method falls through
            // to "".
            LogDebug.e("Get application version name failed! error: " + e.getMessage());
        }
        return versionName == null ? "" : versionName;
    }
    /**
     * return the mobile model
     */
    public static String getMobileVersionName() {
        String versionName = null;
        try {
            // Build.MODEL is a static constant, so this read has no runtime lookup that could
            // fail.
            versionName = Build.MODEL;
        } catch (Throwable e) {
            LogDebug.e("Get application version name failed! error: " + e.getMessage());
        }
        return versionName == null ? "" : versionName;
    }
    /**
     * return the device IMEI
     */
    public static String getIMEI(Context context) {
        String IMEI = null;
        try {
            // A missing permission or an absent telephony service throws here, and the catch turns
            // that into "".
            IMEI = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable e) {
            LogDebug.e("Get IMEI failed! error: " + e.getMessage());
        }
        return IMEI == null ? "" : IMEI;
    }
    public static String getAndroidId(Context context) {
        // ANDROID_ID is read through the content resolver, and a null result becomes "".
        String AndroidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return AndroidId == null ? "" : AndroidId;
    }
    public static String getAndroidDevice(){
        // Joins SDK level, model, release and display id with "#", giving something like
        // "29#M1#10#D1".
        return String.format("%s#%s#%s#%s",String.valueOf(Build.VERSION.SDK_INT),Build.MODEL,Build.VERSION.RELEASE,Build.DISPLAY);
    }
    public static String getAndroidDes(Context context){
        // Prefixes the manufacturer and the app version name to the getAndroidDevice string.
        String androidDes = String.format("%s#%s#%s", Build.MANUFACTURER, AppUtils.getAppVersionName(context), getAndroidDevice());
        if (androidDes.length() > 50) {
            // Any result longer than 50 characters is cut to its first 49 characters.
            androidDes = androidDes.substring(0, 49);
        }
        return androidDes;
    }
    /**
     * Returns a String of system information.
     * It can be used for log a bug report, or send a feedback report.
     * It includes version name, version code, phone model, Android system version, etc
     * @param context a context
     * @return a String of system information
     */
    public static String buildSystemInfo(Context context) {
        StringBuilder systemInfo = new StringBuilder();
        // Version name and code come from getVersionName and getVersionCode, not from
        // getAppVersionName. The mobile and imsi lines print "null" when the telephony calls throw
        // SecurityException.
        systemInfo.append("\n#").append("-------system info-------")
                .append("\nversion-name:").append(AppUtils.getVersionName(context))
                .append("\nversion-code:").append(AppUtils.getVersionCode(context))
                .append("\nsystem-version:").append(AppUtils.getSystemVersion(context))
                .append("\nmodel:").append(AppUtils.getModel(context))
                .append("\ndensity:").append(AppUtils.getDensity(context))
                .append("\nimei:").append(AppUtils.getIMEI(context))
                .append("\nscreen-height:").append(AppUtils.getScreenHeight(context))
                .append("\nscreen-width:").append(AppUtils.getScreenWidth(context))
                .append("\n\n")
                .append("mobile:").append(AppUtils.getMobile(context))
                .append("\nimsi:").append(AppUtils.getProvider(context))
                .append("\nisWifi:").append(AppUtils.isWifi(context))
                .append("\n");

        return systemInfo.toString();
    }

    public static boolean isWifi(Context context) {
        if (context == null) {
            // A null context yields false before any service lookup.
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, and that case is reported as not
        // Wi-Fi.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getMobile(Context context) {
        try {
            // A SecurityException returns null here, unlike getIMEI, which returns "".
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
    public static String getProvider(Context context) {
        try {
            // The subscriber id is fed to the report under the "imsi" label.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getSystemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getModel(Context context) {
        // Spaces are stripped, so "Model A 1" becomes "ModelA1", and a null model gives "unknown".
        return (Build.MODEL != null) ? Build.MODEL.replace(" ", "") : "unknown";
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the version name of the application
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package lookup failure leaves the name as "".
            versionName = "";
        }
        return versionName;
    }

    /**
     * Returns the version code of the application
     */
    public static int getVersionCode(Context context) {
        // 1 stays as the result when the package lookup fails.
        int versionCode = 1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default version code
        }
        return versionCode;
    }

    /**
     * Reads a system property through the getprop command; returns null on I/O failure.
     */
    public static String getSystemProperty(String key) {
        String value = null;
        BufferedReader reader = null;
        try {
            // Starts the getprop shell command with the key appended, for example "getprop
            // ro.build.id".
            Process process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()),
                    1024);
            // Only the first output line is kept, and no output gives null.
            value = reader.readLine();
            reader.close();
        } catch (IOException e) {
            value = null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {

                }
            }
        }
        return value;
    }

    /**
     * 用于获取AndroidManifest.xml中的META_DATA
     *
     * @param context
     * @param metaDataName
     * @return
     */
    public static String getMetaData(Context context, String metaDataName) {
        String metaData = null;
        try {
            ApplicationInfo applicationInfo = context
                    .getPackageManager().getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA
                    );
            Bundle metaDataBundle = applicationInfo.metaData;
            // Bundle.getString gives null when the key is absent or holds a non-string value.
            metaData = metaDataBundle.getString(metaDataName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing or empty value is only logged under the tag "IM" and is still returned, as
        // null or "".
        if (TextUtils.isEmpty(metaData)) {
            Log.e("IM", String.format("Please Set %s value in AndroidManifest.xml ", metaDataName));
        }
        return metaData;
    }

}
