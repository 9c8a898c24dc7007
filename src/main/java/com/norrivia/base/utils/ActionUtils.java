/*
 * Builds an action string by appending ".killoff" to the calling context's package name.
 */
package com.norrivia.base.utils;

import android.content.Context;

public class ActionUtils {


    /**
     * 获取kill application action string.
     */
    public static String getKillOffAction(Context context) {
        return String.format("%s.killoff", context.getPackageName());
    }
}
