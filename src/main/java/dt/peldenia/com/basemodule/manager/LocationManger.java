/*
 * One instance per process wraps PrefUtils with three fixed keys. Values persist across restarts,
 * and nothing is cached in fields, so each getter reads the preferences anew.
 */
package dt.peldenia.com.basemodule.manager;

import android.content.Context;

import dt.peldenia.com.basemodule.util.PrefUtils;

/**
 * The last known latitude and longitude, and whether the first-run location request is done;
 * all kept in preferences.
 */
public class LocationManger {

    private static final String LATITUDE = "LOCATION_LA";
    private static final String LONGITUDE = "LOCATION_LO";
    private static final String REQUEST_PERMISSIONS = "LOCATION_REQUEST_PERMISSIONS";

    private static LocationManger instance;

    private final Context mContext;

    private LocationManger(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized LocationManger getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; contexts passed in later calls are ignored.
            instance = new LocationManger(context);
        }
        return instance;
    }

    public String getLa() {
        return PrefUtils.getString(mContext, LATITUDE);
    }

    public void setLa(String latitude) {
        PrefUtils.putString(mContext, LATITUDE, latitude);
    }

    public String getLo() {
        return PrefUtils.getString(mContext, LONGITUDE);
    }

    public void setLo(String longitude) {
        PrefUtils.putString(mContext, LONGITUDE, longitude);
    }

    public boolean isRequestPermissions() {
        // false until setRequestPermissions has run.
        return PrefUtils.getBoolean(mContext, REQUEST_PERMISSIONS);
    }

    public void setRequestPermissions() {
        // Nothing here resets the flag to false.
        PrefUtils.putBoolean(mContext, REQUEST_PERMISSIONS, true);
    }
}
