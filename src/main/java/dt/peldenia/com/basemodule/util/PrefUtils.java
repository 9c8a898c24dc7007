/*
 * Adds getters and setters on top of the inherited getPreferences; each call reads the preferences
 * afresh or applies one edit.
 */
package dt.peldenia.com.basemodule.util;

import android.content.Context;

/**
 * The default shared preferences, with the getters and setters this module also needs.
 */
public class PrefUtils extends com.norrivia.app.utils.PrefUtils {

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getPreferences(context).getBoolean(key, false);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        // apply updates memory at once and writes to disk in the background.
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * After this, the getters return their defaults for this key.
     */
    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
