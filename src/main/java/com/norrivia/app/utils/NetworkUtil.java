/*
 * Both checks ask the ConnectivityManager for the active network; isNetWorkAvailable adds a
 * null-context guard in front of isConnected.
 */
package com.norrivia.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks on the active network.
 */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both read as not connected.
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isNetWorkAvailable(Context context) {
        // A null context gives false instead of reaching getSystemService.
        return context != null && isConnected(context);
    }
}
