// Stand-in for Xiaomi push's MiPushClient: no push service is reached, so nothing registers and no alias is set.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void unsetAlias(Context context, String alias, String category) {
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<String>();
    }

    public static void clearNotification(Context context) {
    }
}
