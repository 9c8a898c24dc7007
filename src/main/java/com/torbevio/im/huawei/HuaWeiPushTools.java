/*
 * Keeps one "alias" tag registered with the push agent for this device. setAlias reads the current
 * tags: if there are none it writes the alias directly, otherwise it compares the alias against
 * the existing tag values. cancleAlias removes the alias tag only when one is present. Push
 * failures are logged or printed and never rethrown, so callers cannot tell whether a call
 * succeeded.
 */
package com.torbevio.im.huawei;

import android.content.Context;
import android.util.Log;

import com.huawei.android.pushagent.api.PushException;
import com.huawei.android.pushagent.api.PushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HuaWeiPushTools {

    private static final String ALIAS = "alias";
    private static final String TAG = "HuaWeiPushTools";

    public static void setAlias(Context context, String alias){
        try {
            // A null or empty tag map means no alias is set yet, so the alias is written without
            // any comparison.
            Map map = com.huawei.android.pushagent.api.PushManager.getTags(context);
            if (map != null && !map.isEmpty()){
                checkAlias(context, alias, map);
            } else {
                System.out.println(">>setAliasAceetion " + map);
                setAliasAction(context, alias);
            }
        } catch (PushException e) {
            Log.e(TAG, e.toString());
        }
    }

    private static void checkAlias(Context context, String alias, Map<String, String> map) {
        System.out.println(">>checkAlias " + alias + " " + map);
        // Walks the tag values in iteration order and stops at the first one equal to the alias;
        // each differing value before it triggers one resetAlias call. For example, with two
        // entries where only the second matches, the alias is written once before the loop stops.
        Iterator iterator = map.entrySet().iterator();
        while (true) {
            if (iterator.hasNext()) {
                String key = ((Map.Entry<String, String>) iterator.next()).getKey();
                String value = map.get(key);
                if (value.equals(alias)) {
                    break;
                }
                resetAlias(context, alias);
            } else {
                break;
            }
        }
    }

    public static void resetAlias(Context context, String alias){
        System.out.println(">>resetAlias" + alias);
        Map<String, String> tags = new HashMap<String, String>();
        tags.put(ALIAS, alias);
        try {
            com.huawei.android.pushagent.PushManager.setTags(context, tags);
        } catch (PushException e) {
            e.printStackTrace();
        }
    }

    private static void setAliasAction(Context context, String alias) {
        System.out.println("setAliasAction" + alias);
        Map<String, String> tags = new HashMap<String, String>();
        tags.put(ALIAS, alias);
        System.out.println("setAliasAction" + alias + tags);
        try {
            com.huawei.android.pushagent.PushManager.setTags(context, tags);
        } catch (PushException e) {
            e.printStackTrace();
        }
    }

    public static void cancleAlias(Context context){
        try {
            Map<String, String> emptyTags = PushManager.getTags(context);
            // A delete is requested only when an alias tag exists, so calling this with no alias
            // set makes no delete call.
            if (emptyTags != null && emptyTags.get(ALIAS) != null) {
                List<String> tags = new ArrayList<String>();
                tags.add(ALIAS);
                PushManager.deleteTags(context, tags);
            }
        } catch (PushException e) {
            Log.e(TAG, e.toString());
        }
    }

}
