/*
 * Static helpers that start activities, optionally for a result, from a Context, an Activity, a
 * support Fragment or a platform Fragment. They pass a launch-options Bundle where the API level
 * allows it. The shorter overloads fill in request code -1 and null options, then delegate to the
 * full form, which holds any version check. A request code of -1 follows the platform rule that a
 * negative code delivers no result back. Overloads taking a Fragment are chosen by the static type
 * of the argument.
 */
package com.norrivia.activityresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

public class ActivityCompatStarter {

    /**
     * startActivity(Intent intent)
     * startActivity(Intent intent, @Nullable Bundle options)
     */
    public static void startActivity2(Context context, Intent intent) {
        // Null options makes this behave like a plain startActivity.
        startActivity(context, intent, null);
    }

    public static void startActivity(Context context, Intent intent, @Nullable Bundle options) {

        // Context.startActivity with a Bundle exists from JELLY_BEAN on; older devices silently
        // drop the options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            context.startActivity(intent, options);
        else
            context.startActivity(intent);
    }

    /**
     * startActivityForResult3(Activity activity, Intent intent)
     * startActivityForResult2(Activity activity, Intent intent, int requestCode)
     * startActivityForResult(Activity activity,
     * Intent intent, int requestCode, @Nullable Bundle options)
     */
    public static void startActivityForResult3(Activity activity, Intent intent) {
        // With -1, no result is returned to the activity, so this is effectively a plain launch
        // through the result path.
        startActivityForResult2(activity, intent, -1);
    }

    public static void startActivityForResult2(Activity activity, Intent intent, int requestCode) {
        startActivityForResult(activity, intent, requestCode, null);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, @Nullable Bundle options) {
        // ActivityCompat performs the API-level check for options itself, so no branch is needed
        // here.
        ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }

    /**
     * Fragment
     * startFragmentForResult(Fragment fragment, Intent intent)
     * startFragmentForResult(Fragment fragment, Intent intent, @Nullable Bundle options)
     * startFragmentForResult2(Fragment fragment, Intent intent, int requestCode)
     * startFragmentForResult(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options)
     */
    public static void startFragmentForResult(Fragment fragment, Intent intent) {
        // The overloads for support and platform Fragments share this name; passing a bare null
        // fragment would be ambiguous and fail to compile.
        startFragmentForResult(fragment, intent, -1, null);
    }

    public static void startFragmentForResult(Fragment fragment, Intent intent, @Nullable Bundle options) {
        startFragmentForResult(fragment, intent, -1, options);
    }

    public static void startFragmentForResult2(Fragment fragment, Intent intent, int requestCode) {
        startFragmentForResult(fragment, intent, requestCode, null);
    }

    public static void startFragmentForResult(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        // Unlike the platform Fragment version below, no API-level branch is made; the support
        // Fragment method accepts options directly.
        fragment.startActivityForResult(intent, requestCode, options);
    }

    /**
     * android.app.Fragment
     */
    public static void startFragmentForResult(android.app.Fragment fragment, Intent intent) {
        startFragmentForResult(fragment, intent, -1, null);
    }

    public static void startFragmentForResult(android.app.Fragment fragment, Intent intent, @Nullable Bundle options) {
        startFragmentForResult(fragment, intent, -1, options);
    }

    public static void startFragmentForResult(android.app.Fragment fragment, Intent intent, int requestCode) {
        startFragmentForResult(fragment, intent, requestCode, null);
    }

    public static void startFragmentForResult(android.app.Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {

        // Platform Fragment.startActivityForResult with options exists from JELLY_BEAN on; older
        // devices drop the options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.startActivityForResult(intent, requestCode, options);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

}
