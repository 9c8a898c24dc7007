/*
 * Static helpers that start activities from a Context, an Activity, a support Fragment or a
 * framework Fragment, with or without an options Bundle and a request code. The short overloads
 * fill in defaults and lead into one full method per caller type. Context and framework-fragment
 * starts pass the options only on Jelly Bean and later, and drop them on older versions. The
 * Activity path leaves that version check to ActivityCompat.
 */
package com.norrivia.base.activityresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

public class ActivityCompatStarter {

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, null);
    }

    public static void startActivity(Context context, Intent intent, @Nullable Bundle opts) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) context.startActivity(intent, opts);
        else context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent) {
        // A request code of -1 is negative, so Android delivers no result to onActivityResult and
        // the call acts like a plain start.
        startActivityForResult(activity, intent, -1);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        startActivityForResult(activity, intent, requestCode, null);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, @Nullable Bundle opts) {
        ActivityCompat.startActivityForResult(activity, intent, requestCode, opts);
    }

    public static void startFragmentForResult(Fragment fragment, Intent intent) {
        startFragmentForResult(fragment, intent, -1, (Bundle) null);
    }

    public static void startFragmentForResult(Fragment fragment, Intent intent, @Nullable Bundle opts) {
        startFragmentForResult(fragment, intent, -1, opts);
    }

    /**
     * Same as the four-argument startFragmentForResult with null options.
     */
    public static void startSupportFragmentForResult(Fragment fragment, Intent intent, int requestCode) {
        startFragmentForResult(fragment, intent, requestCode, (Bundle) null);
    }

    /**
     * Passes the options straight to the support Fragment, with no version check here.
     */
    public static void startFragmentForResult(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle opts) {
        fragment.startActivityForResult(intent, requestCode, opts);
    }

    public static void startFrameworkFragmentForResult(android.app.Fragment fragment, Intent intent) {
        startFrameworkFragmentForResult(fragment, intent, -1, null);
    }

    public static void startFrameworkFragmentForResult(android.app.Fragment fragment, Intent intent, @Nullable Bundle opts) {
        startFrameworkFragmentForResult(fragment, intent, -1, opts);
    }

    public static void startFrameworkFragmentForResult(android.app.Fragment fragment, Intent intent, int requestCode) {
        startFrameworkFragmentForResult(fragment, intent, requestCode, null);
    }

    public static void startFrameworkFragmentForResult(android.app.Fragment fragment, Intent intent, int requestCode, @Nullable Bundle opts) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.startActivityForResult(intent, requestCode, opts);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }

    }
}
