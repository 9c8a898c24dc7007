/*
 * Reports network connectivity from the system ConnectivityManager as one of three int codes.
 * getNetWorkType first asks isNetWorkAvailable whether an active network is available, and only
 * then checks the Wi-Fi network's state.
 */
package com.torbevio.im.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Description: 网络工具类
 */
public class NetworkUtil {

    public static final int NO_NETWORK = 0;
    public static final int WIFI = 1;
    public static final int NO_WIFI = 2;

    /**
     * 获取网络连接状态
     * @param context
     * @return
     */
    public static int getNetWorkType(Context context) {
        // The literal values 0, 1 and 2 match NO_NETWORK, WIFI and NO_WIFI; an available active
        // network that is not Wi-Fi yields 2.
        int netWorkType = 0;//无网络
        if (isNetWorkAvailable(context)) {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiinfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A Wi-Fi network that is still connecting already counts as Wi-Fi.
            if (wifiinfo != null && wifiinfo.isConnectedOrConnecting()) {
                netWorkType = 1;//WiFi网络
            } else {
                netWorkType = 2;//非WiFi网络
            }
        }
        return netWorkType;
    }

    /**
     * 判断是否网络是可用的
     * @param context
     * @return
     */
    public static boolean isNetWorkAvailable(Context context) {
        boolean isNetWorkAvailable = false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network instead of throwing.
        if (manager == null) {
            isNetWorkAvailable = false;
        } else {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                isNetWorkAvailable = true;
            } else {
                isNetWorkAvailable = false;
            }
        }
        return isNetWorkAvailable;
    }

}
