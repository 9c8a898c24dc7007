// Stand-in for Huawei push's PushManager: no push service is reached, so no token or tag is set.
package com.huawei.android.pushagent;

import android.content.Context;

import java.util.Map;

public class PushManager {

    public static void requestToken(Context context) {
    }

    public static void setTags(Context context, Map<String, String> tags) {
    }
}
