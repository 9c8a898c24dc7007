/*
 * Supplies connection settings: the MC host and port come from shared preferences through SpUtil
 * under fixed keys, and the MS host comes from the app-wide ConfigApp.
 */
package com.torbevio.im.common;

import android.content.Context;

import com.norrivia.app.ConfigApp;
import com.torbevio.im.utils.SpUtil;

public class Config
{

    public static final boolean IS_PRINT_LOG = true;

    public static String getMCServerHost(Context context)
    {
        return SpUtil.getString(context, "com.torbevio.im.mc.host");

    }

    public static int getMCServerPort(Context context)
    {
        // The key is spelled "prot"; whatever writes the port must use this identical string, or
        // the read misses it.
        return SpUtil.getInt(context, "com.torbevio.im.mc.prot");
    }

    public static String getMSServerHost()
    {
        return ConfigApp.getInstance().getUrl_im();

    }
}
