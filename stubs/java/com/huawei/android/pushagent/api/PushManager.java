// Stand-in for Huawei push's api.PushManager: no push service is reached, so there are no tags.
package com.huawei.android.pushagent.api;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushManager {

    public static Map<String, String> getTags(Context context) {
        return new HashMap<String, String>();
    }

    public static void deleteTags(Context context, List<String> tags) {
    }
}
